/*
 * Background venue search for NearbyVenuesMapActivity. onPreExecute shows a progress dialog;
 * doInBackground reads a point from the map view, asks the session for nearby venues and stores
 * them in the activity's venues holder; onPostExecute redraws pins and toasts the count or the
 * stored error. The error field carries the exception from the worker thread to the UI thread.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.TagList;

public final class NearbyVenuesSearchTask extends AsyncTask {
	private NearbyVenuesMapActivity activity;
	private Exception error = null;

	public NearbyVenuesSearchTask(NearbyVenuesMapActivity activity) {
		this.activity = activity;
	}

	private Boolean searchVenues() {
		// Each value of the point is divided by 1E6 before use, e.g. 39904200 becomes 39.9042.
		final com.mapabc.mapapi.t geo = this.activity.mapView.d();

		// This second point is only logged.
		com.mapabc.mapapi.t p2 = this.activity.mapView
				.g().a(200, 0);

		if (this.activity.debug) {
			Log.d("NearbyVenuesMapActivity", "geo p2:" + p2.b() / 1E6 + ","
					+ p2.a() / 1E6);
		}

		if (this.activity.debug) {
			Log.d("NearbyVenuesMapActivity", "geo:" + geo.b() / 1E6 + ","
					+ geo.a() / 1E6);

		}

		TagList venues = null;

		// Starts true; only an exception from the search or the holder turns it false.
		Boolean result= true;

		try {
			venues = this.activity.app.getSession().searchNearbyVenues(
					geo.b() / 1E6, geo.a() / 1E6, 0);


			// The holder is set on the worker thread and read back in onPostExecute.
			this.activity.venuesHolder.setVenues(venues);
		} catch (Exception e) {
			this.error = e;
			result = false;
		}
		
		return result;
	}

	@Override
	public final Object doInBackground(Object... params) {
		return searchVenues();
	}

	@Override
	protected final void onCancelled() {
		this.activity.dismissProgressDialog();
	}

	@Override
	public final void onPostExecute(Object result) {		
		if ((Boolean) result) {
			this.activity.refreshPins();
			// A null or empty result still counts as success and gets a no-results toast.
			if ((this.activity.venuesHolder.getVenues() == null)
					|| (this.activity.venuesHolder.getVenues().isEmpty()))
				ToastUtil.show(this.activity, "没有找到结果");
			else {
				ToastUtil.show(this.activity,
						"找到 " + this.activity.venuesHolder.getVenues().size()
								+ " 结果");
			}
		}	
		else {
			ToastUtil.show(this.activity, this.error);
		}
		// The dialog is dismissed after success, after failure and on cancel.
		this.activity.dismissProgressDialog();
	}

	@Override
	public final void onPreExecute() {
		// The dialog shows before the search starts.
		this.activity.showProgressDialog();
	}
}
