/*
 * Background task behind the add-venue screen that shares its state with the activity through the
 * activity's fields. A type-1 run fills location, address and cityId, and a later type-3 run reads
 * them to create the venue through the session. onPreExecute shows the progress dialog.
 * doInBackground runs the selected step and turns any exception into a false result kept in error.
 * onPostExecute then toasts the address, returns or opens the new venue, or shows the error, and
 * always dismisses the dialog.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.exceptions.LocationUnavailableException;
import com.brametra.haoke.image.JsonParser;
import com.brametra.haoke.json.LocationParser;
import com.brametra.haoke.location.CellTowerLocator;
import com.brametra.haoke.types.StatsRecord;
import com.brametra.haoke.image.ToastUtil;

/**
 * taskType 1 locates the device and resolves the address and city id. taskType 3 submits the new
 * venue. Any other value does no work and reports success.
 */
final class AddVenueWithoutMapTask extends AsyncTask {
	/**
	 * Set only inside the catch block. onPostExecute passes it to showError when the result is
	 * false.
	 */
	private Exception error;

	private AddVenueWithoutMapActivity activity;

	private int taskType;

	private final boolean debug = DebugFlags.DEBUG;

	public AddVenueWithoutMapTask(AddVenueWithoutMapActivity activity, int taskType) {
		this.activity = activity;
		this.taskType = taskType;
	}

	@Override
	protected void onPreExecute() {
		AddVenueWithoutMapActivity.showProgressDialog(activity);
	}

	@Override
	protected void onCancelled() {
		AddVenueWithoutMapActivity.dismissProgressDialog(activity);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return addVenueInBackground();
	}

	/**
	 * Returns true when the selected step finished. Any exception from locating, geocoding,
	 * parsing or adding is caught and turned into false.
	 */
	private Boolean addVenueInBackground() {
		Boolean result;
		// 定位
		if (taskType == 1) {
			// With no cached location, a cell tower fix is stored as the last location. A failure
			// here is only printed, and case 1 then throws LocationUnavailableException.
			activity.currentLocation = activity.app.getLocation();
			if (activity.currentLocation == null) {
				try {
					Location locationByCellTower = CellTowerLocator.locateByCellTower(activity);
					activity.app.updateLocation(locationByCellTower);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			// 是否添加city
			switch (taskType) {

			// 定位
			case 1:
				// The location is read again so that a fix stored above is picked up.
				activity.currentLocation = activity.app.getLocation();
				if (activity.currentLocation == null) {
					throw new LocationUnavailableException();
				}

				activity.location = activity.currentLocation;
				// The reverse-geocoded text is parsed into the address that the toast shows and
				// that is sent with the new venue.
				String formattedAddress = CellTowerLocator.reverseGeocode(activity, activity.currentLocation.getLatitude(),
						activity.currentLocation.getLongitude());
				activity.address = CellTowerLocator.parseFormattedAddress(formattedAddress);
				// 获取所在城市的jason
				String cityJson = CellTowerLocator.fetchCityName(activity.currentLocation.getLatitude(),
						activity.currentLocation.getLongitude());
				// The city JSON is parsed with LocationParser and cast to StatsRecord, and its
				// hits value becomes the city id.
				StatsRecord statsRecord = (StatsRecord) JsonParser.parse(new LocationParser(), cityJson);
				// cityId stays "0" when the city lookup returns no hits.
				activity.cityId = "0";
				if (!TextUtils.isEmpty(statsRecord.getHits())) {
					activity.cityId = statsRecord.getHits();
					if (debug)
						Log.d("add venue Task", "city=" + activity.cityId);
				}
				break;

			// 添加场所
			case 3:
				String venueName = activity.nameInput.getText().toString();
				// Adding needs location from an earlier type-1 run. Without it false is
				// returned and error stays null.
				if (activity.location != null) {
					// The returned venue is what onPostExecute puts into the result intent or into
					// the info screen intent.
					activity.venue = activity.app.getSession().addVenue(activity.location.getLatitude(),
							activity.location.getLongitude(), venueName, activity.address, activity.cityId);
				} else
					return false;
				break;
			}

			result = true;

		} catch (Exception e) {
			if (debug)
				Log.d("add venue Task", "Caught Exception logging in.", e);
			error = e;
			result = false;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The Boolean is never null, because addVenueInBackground returns true or false on every
		// path.
		if ((Boolean) result) {
			switch (taskType) {
			case 1:
				// After a successful type-1 run, the resolved address is shown as a toast.
				ToastUtil.showToast(activity.getBaseContext(), activity.address);
				break;
			case 3:
				Intent data = new Intent();
				// When startForResult is set, the venue goes back to the caller. Otherwise its info
				// screen opens. Either way this screen finishes.
				if (activity.startForResult) {

					data.putExtra("intent_extra_venue", activity.venue);

					activity.setResult(Activity.RESULT_OK, data);
				} else {
					data.setClass(activity, BaseVenueInfoActivity.class);
					data.putExtra("intent_extra_venue", activity.venue);

					activity.startActivity(data);
				}
				activity.finish();
				break;
			default:
				break;
			}
		} else {
			ToastUtil.showError(activity, error);
		}

		// Runs for both outcomes. onCancelled also dismisses the progress.
		AddVenueWithoutMapActivity.dismissProgressDialog(activity);
	}

}
