/*
 * Click handler that zooms the NearbyVenuesMapActivity map in through the activity's
 * mapController. The clicked view is not used.
 */
package com.brametra.haoke;

import android.view.View;

final class MapZoomInClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapZoomInClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Zooms the map in (the zoom-up button).
	 */
	public final void onClick(View paramView) {
		this.activity.mapController.zoomIn();
	}
}
