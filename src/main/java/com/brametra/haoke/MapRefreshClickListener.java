package com.brametra.haoke;

import android.view.View;

final class MapRefreshClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapRefreshClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Zooms the map in (the zoom-up button).
	 */
	public final void onClick(View paramView) {
		this.activity.mapController.zoomIn();
	}
}
