/*
 * Steps the tags map to the previous item, wrapping from the first to the last, then selects it
 * and focuses the pin at the same index; any exception, such as get on an empty list, is ignored.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.types.Item;

final class TagsMapPreviousClickListener implements
		View.OnClickListener {
	private NearbyTagsMapActivity activity;

	TagsMapPreviousClickListener(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		try {
			this.activity.currentIndex = this.activity.currentIndex - 1;
			if (this.activity.currentIndex < 0)
				this.activity.currentIndex = Math.max(0,
						-1 + this.activity.itemsHolder.getItem().size());
			this.activity.selectItem((Item)this.activity.itemsHolder
					.getItem().get(this.activity.currentIndex));
			this.activity.pinOverlay.focusPin(this.activity.pinOverlay
					.getPin(this.activity.currentIndex));
		} catch (Exception e) {
		}
	}
}
