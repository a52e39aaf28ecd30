/*
 * Static helpers for locating without GPS. One returns the network provider's last fix, and
 * reverseGeocode asks the platform Geocoder for the first address match at a point and joins its
 * lines with newlines. parseFormattedAddress then takes the first of those lines, so it expects
 * reverseGeocode's output. fetchCityName always returns an empty JSON object.
 */
package com.brametra.haoke.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location without a GPS fix, and the address and city of a point.
 */
public final class CellTowerLocator {

	/**
	 * The last fix of the network provider, which locates by the cell towers (and Wi-Fi) around;
	 * null when it has none.
	 */
	public static Location locateByCellTower(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Null when the network provider has never produced a fix.
		return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * The geocoder's reply for a point: the address lines of its first match, one per line; null
	 * when it finds none.
	 */
	public static String reverseGeocode(Context context, double lat, double lng) throws IOException {
		// Asks for at most one match, with the address text localised for Locale.CHINA; the
		// Geocoder throws IOException when its service cannot be reached.
		List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
		if (addresses == null || addresses.isEmpty()) {
			return null;
		}
		Address address = addresses.get(0);
		StringBuilder reply = new StringBuilder();
		// When the match has no lines, getMaxAddressLineIndex is -1, so the loop is skipped and
		// the reply is an empty string rather than null.
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			if (i > 0) {
				reply.append('\n');
			}
			reply.append(address.getAddressLine(i));
		}
		return reply.toString();
	}

	/** The formatted address of a reverseGeocode reply, its first line; "" for no reply. */
	public static String parseFormattedAddress(String reply) {
		if (TextUtils.isEmpty(reply)) {
			return "";
		}
		int end = reply.indexOf('\n');
		// Example: the reply "Line A\nLine B" gives "Line A", and a reply with no newline is
		// returned whole.
		return end < 0 ? reply : reply.substring(0, end);
	}

	/**
	 * The city record (id, area, city, latfix, lngfix) of a point, as JSON. The city ids are the
	 * server's own and no service here maps a point to one, so the record is empty and callers
	 * keep their city "0" (unset).
	 */
	public static String fetchCityName(double lat, double lng) {
		return "{}";
	}
}
