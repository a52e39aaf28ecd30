/*
 * Click handler for the back-to-me button on NearbyVenuesMapActivity. It reads the last location
 * from the activity's location overlay, turns it into a map point with GeoPointUtils and moves
 * mapController there.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.GeoPointUtils;
import com.brametra.haoke.image.ToastUtil;

final class MapBackToMeClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapBackToMeClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * Centres the map on the last fix from the location overlay.
	 */
	public final void onClick(View paramView) {
		// With no fix yet, the map stays where it is and a "waiting for location" toast appears.
		if (this.activity.locationOverlay.getLastLocation() != null)
			this.activity.mapController.animateTo(GeoPointUtils.fromLocation(this.activity.locationOverlay.getLastLocation()));
		else
			ToastUtil.showToast(this.activity.getBaseContext(), "正在等待定位,请稍候");
	}
}
