package com.brametra.haoke;

import android.view.View;

final class MapLocateClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapLocateClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Hands the locate request to the map controller.
	 */
	public final void onClick(View paramView) {
		this.activity.mapController.locate();
	}
}
