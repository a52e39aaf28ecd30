package com.brametra.haoke;

import com.brametra.haoke.overlay.CheckinListener;
import com.brametra.haoke.types.Item;

final class NearbyTagsListener implements CheckinListener {
	private NearbyTagsMapActivity activity;

	NearbyTagsListener(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOverlayTap() {
		// A tap on the overlay hides the callout, since 8 is View.GONE.
		this.activity.calloutView.setVisibility(8);
	}

	@Override
	public final void onItemTap(Item item) {
		// A tap on an item selects it.
		this.activity.selectItem(item);
	}
}
