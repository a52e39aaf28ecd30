/*
 * Venue search run off the UI thread for the find-venue screen. A search progress indicator is
 * shown before the search and hidden after it completes or is cancelled. The worker writes
 * location and venues directly onto the activity. onPostExecute then shows activity.venues, with a
 * toast when the list is null or empty, or shows the error. Mode 1 first tries a cell-tower fix
 * when the app has no location, and mode 2 searches by activity.venueName.
 */
package com.brametra.haoke;

import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.brametra.haoke.exceptions.LocationUnavailableException;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.location.CellTowerLocator;

/**
 * Finds venues near current location (mode == 1) or matching search term (mode
 * == 2).
 */
final class VenueSearchTask2 extends AsyncTask {
	private BaseFindVenuebyNameActivity activity = null;
	private Exception error;
	private int mode;

	public VenueSearchTask2(BaseFindVenuebyNameActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	/**
	 * Runs on the worker thread. Returns false with error holding the cause, or true once
	 * the mode's query has finished.
	 */
	private Boolean queryVenues() {
		// We're still in the background here, so we can afford to do
		// some slowish synchronous work within application stack.
		double latitude = 0;
		double longitude = 0;
		
		// With no stored location, a cell-tower fix is tried and pushed into the app. A failure
		// there is only printed, and the switch below then reports the missing location.
		if(mode == 1){
			activity.location = activity.app.getLocation();
			if (activity.location == null) {
				try {
					Location location = CellTowerLocator.locateByCellTower(activity);
					activity.app.updateLocation(location);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
			switch (mode) {
			case 1:
				// Reads the location again, because the cell-tower step updates the app and not
				// activity.location.
				activity.location = activity.app.getLocation();
				if (activity.location == null) {
					error = new LocationUnavailableException();
					return false;
				}
				activity.venues = activity.app.getSession().searchNearbyVenuesPaged(activity.location.getLatitude(), activity.location.getLongitude(), 0, 20);
				break;
			case 2: // keyword
				// An empty venueName skips the search and still returns true, so whatever venues
				// list the activity already held is shown.
				if (!TextUtils.isEmpty(activity.venueName)) {
					activity.location = activity.app.getLocation();
					// Without a location, the search is sent with latitude and longitude left at
					// 0.
					if (activity.location != null) {
						latitude = activity.location.getLatitude();
						longitude = activity.location.getLongitude();
					}
					activity.venues = activity.app.getSession().searchVenuesByName(activity.venueName, latitude,
							longitude);
				}
				break;
			}
			return true;
		} catch (Exception e) {
			if (activity.debugEnabled) {
				Log.d("BaseFindVenuebyNameActivity", "Caught Exception logging in.", e);
			}
			error = e;
			return false;
		}
	}
	
	@Override
	protected final Object doInBackground(Object... paramVarArgs) {
		return queryVenues();
	}

	@Override
	protected final void onCancelled() {
		BaseFindVenuebyNameActivity.hideSearchProgress(activity);
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((Boolean) paramObject) {
			switch (mode) {
				case 1:
					if (activity.venues == null || activity.venues.isEmpty()) {
						ToastUtil.showToast(activity.getBaseContext(), "附近没有餐厅");
					}
					break;
				case 2:
					if (activity.venues == null || activity.venues.isEmpty()) {
						ToastUtil.showToast(activity.getBaseContext(), "没有查找到符合条件的餐厅");
					}
					break;
			}
			activity.showVenues(activity.venues);
		} else {
			ToastUtil.showError(activity, error);
		}
		BaseFindVenuebyNameActivity.hideSearchProgress(activity);
	}

	@Override
	protected final void onPreExecute() {
		BaseFindVenuebyNameActivity.showSearchProgress(activity);
	}
}
