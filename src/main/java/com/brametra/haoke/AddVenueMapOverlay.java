package com.brametra.haoke;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.util.Log;

import com.mapabc.mapapi.MapView;

final class AddVenueMapOverlay extends com.mapabc.mapapi.a_2 {
	private AddVenueActivity activity = null;

	AddVenueMapOverlay(AddVenueActivity paramAddVenueActivity) {
		activity = paramAddVenueActivity;
	}

	@Override
	public final boolean a(Canvas paramCanvas, MapView paramMapView,
			boolean paramBoolean, long paramLong) {
		super.a(paramCanvas, paramMapView, paramBoolean);
		// Nothing is drawn until a point has been tapped.
		if (activity.geoPoint != null) {
			Point point = new Point();
			paramMapView.g().a(activity.geoPoint,
					point);
			// The bitmap's top-left corner sits 11 px left of and 28 px above the computed point.
			paramCanvas.drawBitmap(BitmapFactory
					.decodeResource(activity.getResources(),
							R.drawable.map_marker_venue_on),
					point.x - 11, point.y - 28, null);
		}
		// Returns true whatever super.a returned.
		return true;
	}

	@Override
	public final boolean a(
			com.mapabc.mapapi.t paramGeoPoint,
			MapView paramMapView) {
		Location localLocation = null;
		if (activity.debugEnabled) {
			Log.d("AddVenueActivity", "onTap");
		}
		// The tapped point replaces any earlier one before the task starts, so the task sees it.
		activity.geoPoint = paramGeoPoint;
		activity.mapController.a(activity.geoPoint);
		AddVenueActivity localAddVenueActivity = this.activity;
		if (paramGeoPoint != null) {
			localLocation = new Location("reverseGeocoded");
			// Divided by one million, so 39904200 becomes 39.9042.
			double d1 = paramGeoPoint.b() / 1000000.0D;
			double d2 = paramGeoPoint.a() / 1000000.0D;
			localLocation.setLatitude(d1);
			localLocation.setLongitude(d2);
		}
		// A null point leaves location null, yet AddVenueTask mode 2 still starts.
		localAddVenueActivity.location = localLocation;
		new AddVenueTask(activity, 2).execute(new Void[0]);
		return super.a(paramGeoPoint,
				paramMapView);
	}
}
