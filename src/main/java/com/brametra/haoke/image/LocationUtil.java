/*
 * Uses Location.distanceBetween for the metres, so no network or provider is needed; the text
 * switches unit at 1000 m.
 */
package com.brametra.haoke.image;

import android.location.Location;

/**
 * Distance texts for list rows and map callouts.
 */
public final class LocationUtil {

	/**
	 * The distance from the given fix to a place whose coordinates come as text, such as "320米"
	 * or "2.5公里". No fix, or coordinates that are missing or "0", give "".
	 */
	public static String formatDistance(Location from, String lat, String lng) {
		double latitude = NumberUtils.toDouble(lat);
		double longitude = NumberUtils.toDouble(lng);
		if (from == null || (latitude == 0 && longitude == 0)) {
			return "";
		}
		float[] results = new float[1];
		Location.distanceBetween(from.getLatitude(), from.getLongitude(), latitude, longitude, results);
		// Rounding can give "1000米" for 999.6 m, and 2500 m gives "2.5公里".
		if (results[0] < 1000) {
			return Math.round(results[0]) + "米";
		}
		return String.format("%.1f公里", results[0] / 1000);
	}
}
