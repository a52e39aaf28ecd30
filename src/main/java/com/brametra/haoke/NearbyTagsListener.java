package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.overlay.CheckinListener;
import com.brametra.haoke.types.Item;

final class NearbyTagsListener implements CheckinListener {
	private NearbyTagsMapActivity activity;

	NearbyTagsListener(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOverlayTap() {
		// A tap on the overlay hides the callout.
		this.activity.calloutView.setVisibility(View.GONE);
	}

	@Override
	public final void onItemTap(Item item) {
		// A tap on an item selects it.
		this.activity.selectItem(item);
	}
}
