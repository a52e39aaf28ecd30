/*
 * Click handler that zooms the NearbyVenuesMapActivity map out through the activity's
 * mapController. The clicked view is not used.
 */
package com.brametra.haoke;

import android.view.View;

final class MapZoomOutClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapZoomOutClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Zooms the map out (the zoom-down button).
	 */
	public final void onClick(View paramView) {
		this.activity.mapController.zoomOut();
	}
}
