package com.brametra.haoke;

import android.view.View;

final class MapRefreshClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapRefreshClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Hands the refresh to the map controller.
	 */
	public final void onClick(View paramView) {
		this.activity.mapController.refresh();
	}
}
