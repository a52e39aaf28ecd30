/*
 * Map overlay for the add-venue screen. Drawing places the venue marker at activity.geoPoint when
 * one is set. A tap stores the tapped point there, passes it to mapController, derives
 * activity.location from it and starts AddVenueTask with argument 2.
 */
package com.brametra.haoke;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.util.Log;

import com.mapabc.mapapi.MapView;

final class AddVenueMapOverlay extends com.mapabc.mapapi.a_2 {
	private AddVenueActivity activity = null;

	AddVenueMapOverlay(AddVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(Canvas canvas, MapView mapView,
			boolean shadow, long when) {
		super.a(canvas, mapView, shadow);
		if (activity.geoPoint != null) {
			Point point = new Point();
			mapView.g().a(activity.geoPoint,
					point);
			canvas.drawBitmap(BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.map_marker_venue_on),
					point.x - 11, point.y - 28, null);
		}
		return true;
	}

	@Override
	public final boolean a(
			com.mapabc.mapapi.t geoPoint,
			MapView mapView) {
		Location location = null;
		if (activity.debugEnabled) {
			Log.d("AddVenueActivity", "onTap");
		}
		activity.geoPoint = geoPoint;
		activity.mapController.a(activity.geoPoint);
		if (geoPoint != null) {
			location = new Location("reverseGeocoded");
			// The value from b() becomes latitude and the value from a() becomes longitude, each
			// divided by 1,000,000, e.g. 39906000 gives 39.906.
			double latitude = geoPoint.b() / 1000000.0D;
			double longitude = geoPoint.a() / 1000000.0D;
			location.setLatitude(latitude);
			location.setLongitude(longitude);
		}
		// A null point leaves location null, so any earlier position is cleared before the task
		// reads it.
		activity.location = location;
		new AddVenueTask(activity, 2).execute();
		return super.a(geoPoint,
				mapView);
	}
}
