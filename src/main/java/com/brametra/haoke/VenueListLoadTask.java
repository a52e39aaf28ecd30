/*
 * Fetches the venues that userId follows into activity.venues in the background. It then shows
 * them, or the empty state when there are none, and clears the "venue" notification. The loaded
 * flag marks a fetch in progress. It is set while fetching and cleared whenever the task ends or
 * is cancelled.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

final class VenueListLoadTask extends AsyncTask {
	private BaseUserVenueListActivity activity;

	private Exception error;
	/**
	 * mode is fixed at 1, so only the following-venues branch can run.
	 */
	private int mode = 1;

	public VenueListLoadTask(BaseUserVenueListActivity activity) {
		this.activity = activity;
	}

	private Boolean load() {
		// While another load holds the flag, this task returns false with a wait message.
		if (activity.loaded) {
			this.error = new Exception("正在载入,请稍候...");
			return false;
		}
		activity.loaded = true;
		try {
			switch (mode) {
			case 1:
				activity.venues = activity.app.getSession().getFollowingVenues(activity.userId);
			}
			return true;
		} catch (Exception ex) {
			this.error = ex;
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return load();
	}

	@Override
	protected final void onCancelled() {
		activity.loaded = false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			switch (mode) {
			case 1:
				if (activity.venues != null && activity.venues.size() > 0) {
					activity.showVenues(activity.venues);
				} else {
					activity.showEmptyState();
				}
				this.activity.app.clearNotification("venue");
				break;
			}
		} else if (this.error != null) {
			ToastUtil.show(activity.getBaseContext(), error);
		}
		activity.loaded = false;
	}

	@Override
	protected final void onPreExecute() {
	}
}
