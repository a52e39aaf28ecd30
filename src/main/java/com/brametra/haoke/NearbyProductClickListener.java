/*
 * Click handler that opens BaseProductInfoActivity with display type 3 for the map's current item.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class NearbyProductClickListener implements View.OnClickListener {
	NearbyProductClickListener(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		Intent intent = new Intent(activity, BaseProductInfoActivity.class);
		intent.putExtra("intent_extra_display_type", 3);
		// currentItem must be set before the click; the item id extra is taken from its title.
		intent.putExtra("intent_extra_item_id", activity.currentItem.getTitle());
		activity.startActivity(intent);
	}

	private NearbyTagsMapActivity activity;
}
