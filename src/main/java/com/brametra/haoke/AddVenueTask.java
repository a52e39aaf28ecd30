/*
 * Runs one of three venue jobs off the UI thread, chosen by type, and writes the results into
 * fields of the AddVenueActivity it holds. Type 3 creates a venue through the session from the
 * activity's name, location, address and city. Type 1 first takes the current location and then
 * falls through into type 2, which reverse-geocodes that location into an address and looks up a
 * city. onPreExecute shows the progress dialog, and onPostExecute reports the address or hands on
 * the new venue before dismissing it.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.exceptions.LocationUnavailableException;
import com.brametra.haoke.image.JsonParser;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.json.LocationParser;
import com.brametra.haoke.location.CellTowerLocator;
import com.brametra.haoke.types.StatsRecord;
import com.brametra.haoke.types.Venue;

final class AddVenueTask extends AsyncTask {
	private Exception error;
	private AddVenueActivity activity;
	private final boolean debugEnabled = DebugFlags.DEBUG;
	private int type;

	public AddVenueTask(AddVenueActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	private Boolean performTask() {
		// For type 1, when the app has no location yet, tries a cell-tower fix and stores it in
		// the app, so the app.getLocation() in case 1 below can find it; a failed lookup is only
		// printed.
		if (type == 1) {
			activity.currentLocation = activity.app.getLocation();
			if (activity.currentLocation == null)
				try {
					Location location = CellTowerLocator.locateByCellTower(this.activity);
					activity.app.updateLocation(location);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		try {
			switch (type) {
			// Needs activity.location; without it the task returns false, and onPostExecute shows
			// nothing but dismisses the dialog.
			case 3: {
				String venuename = activity.nameInput.getText().toString();
				if (activity.location != null) {
					Venue venue = activity.app.getSession().addVenue(
							activity.location.getLatitude(), activity.location.getLongitude(),
							venuename, activity.address, activity.city);
					activity.venue = venue;
				} else {
					return false;
				}
				break;
			}
			// No break: after the location is copied into activity.location, control runs on into
			// case 2's address lookup, so type 1 yields both a location and an address.
			case 1:
				activity.currentLocation = activity.app.getLocation();
				if (activity.currentLocation == null) {
					// Caught by the outer catch, which records it in error and returns false.
					throw new LocationUnavailableException();
				} else {
					activity.location = activity.currentLocation;
				}
			case 2:
				activity.addresses = activity.geocoder.getAddresses(activity.location.getLatitude(),
						activity.location.getLongitude());
				// Each address overwrites activity.address, so the last one in the list wins; its
				// text is admin area, then locality and sub-locality when present, then feature
				// name and a 'nearby' suffix.
				if ((activity.addresses != null) && (activity.addresses.size() > 0)) {
					activity.address = "";
					for (final Address addr : activity.addresses) {
						String streetName = addr.getAdminArea();
						if (addr.getLocality() != null) {
							streetName = streetName
									+ addr.getLocality();
						}
						if (addr.getSubLocality() != null) {
							streetName = streetName
									+ addr.getSubLocality();
						}

						activity.address = streetName + addr.getFeatureName() + "附近";
						if (debugEnabled) {
							Log.d("add venue Task", "got address:"
									+ activity.address);
						}
					}

				} else {
					// When the geocoder returns nothing, the address comes from a cell-tower
					// reverse-geocode response instead.
					String rawAddress = CellTowerLocator.reverseGeocode(activity,
							activity.location.getLatitude(),
							activity.location.getLongitude());
					activity.address = CellTowerLocator.parseFormattedAddress(rawAddress);
				}

				String cityJson = CellTowerLocator.fetchCityName(
						activity.location.getLatitude(), activity.location.getLongitude());
				LocationParser response = new LocationParser();
				StatsRecord stats = (StatsRecord) JsonParser
						.parse(response, cityJson);
				// '0' stays as the city when the parsed hits are empty.
				activity.city = "0";
				if (!TextUtils.isEmpty(stats.getHits())) {
					activity.city = stats.getHits();
					if (debugEnabled) {
						Log.d("add venue Task", "city=" + activity.city);
					}
				}

			// Cases 1 and 2 also end here with no break, which has no effect since default only
			// breaks.
			default:
				break;
			}
		} catch (Exception e) {
			if (debugEnabled) {
				Log.d("add venue Task", "Caught Exception logging in.",
						e);
			}
			this.error = e;
			return false;
		}

		return true;
	}

	protected final Object doInBackground(Object[] params) {
		return performTask();
	}

	/**
	 * The dialog is dismissed on cancel and after every result.
	 */
	protected final void onCancelled() {
		AddVenueActivity.dismissProgressDialog(activity);
	}

	protected final void onPostExecute(Object result) {
		if (((Boolean) result).booleanValue()) {
			switch (type) {
			default:
				break;
			case 1:
				// Types 1 and 2 both toast the address that the background step found.
				ToastUtil.showToast(activity.getBaseContext(), activity.address);
				break;
			case 2:
				ToastUtil.showToast(activity.getBaseContext(), activity.address);
				break;
			case 3:
				Intent intent = new Intent();
				// With startForResult set, the new venue goes back as RESULT_OK. Otherwise its
				// detail screen opens. The activity finishes in both cases.
				if (activity.startForResult) {
					intent.putExtra("intent_extra_venue",
							activity.venue);
					activity.setResult(Activity.RESULT_OK, intent);
				} else {
					intent.setClass(activity, BaseVenueInfoActivity.class);
					intent.putExtra("intent_extra_venue",
							activity.venue);
					activity.startActivity(intent);
				}
				activity.finish();
			}
		}
		AddVenueActivity.dismissProgressDialog(activity);
	}

	protected final void onPreExecute() {
		AddVenueActivity.showProgressDialog(activity);
	}
}
