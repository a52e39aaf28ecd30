/*
 * Loads one kind of check-in list in the background and shows it on the feed tab. taskType selects
 * the session call: 1 uses getRecentCheckins, 2 gets venue check-ins from position 0, and 4 and 5
 * fetch further user or venue check-ins from the activity's cursors. onPostExecute then shows or
 * appends the data that matches the type. The activity's userLoading flag is a busy flag shared by
 * every type: loadCheckins sets it and onPostExecute clears it. A task that finds it already set
 * fails with a toast and leaves the flag untouched.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

/**
 * Loads the user and venue checkins shown in the feed tab.
 */
public final class TabFeedLoadTask extends AsyncTask<Object, Object, Object> {

	private TabFeedActivity activity;
	private int taskType;
	private Exception error = null;
	/**
	 * True when this task found the busy flag already set; it must then not clear a flag that
	 * belongs to the running task.
	 */
	private boolean rejected;

	public TabFeedLoadTask(TabFeedActivity activity, int taskType) {
		this.activity = activity;
		this.taskType = taskType;
	}

	@Override
	public void onPreExecute() {
		activity.findViewById(R.id.tab_feed_user_LoadLayout).setVisibility(
				View.VISIBLE);
		activity.findViewById(R.id.tab_feed_venue_LoadLayout).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		// loadCheckins returns true or false on every path, so this unboxing never meets null.
		if (success) {
			switch (taskType) {
			case 1:
				activity.showUserCheckins();
				TabFeedActivity.markFeedChanged(activity);
				// Only the first user load clears the feed notification.
				activity.app.clearNotification("feed");
				break;

			case 2:
				activity.showVenueCheckins();
				break;

			case 4:
				activity.appendUserCheckins();
				break;

			case 5:
				activity.appendVenueCheckins();
				break;
			}
		} else {
			// error holds either the busy-message exception created by loadCheckins or the
			// exception thrown by the session call.
			ToastUtil.show(activity, error);
		}

		// This runs after both success and failure, and it clears the busy flag that loadCheckins
		// sets, unless loadCheckins rejected this task.
		TabFeedActivity.hideLoadingLayouts(activity);

		if (!rejected) {
			activity.userLoading = false;
		}
	}

	@Override
	public void onCancelled() {
		// Cancellation hides the loading layouts that onPreExecute made visible.
		TabFeedActivity.hideLoadingLayouts(activity);
	}

	@Override
	public Object doInBackground(Object... params) {
		return loadCheckins();
	}

	private Boolean loadCheckins() {
		// The flag is checked and set here, on the background thread. The task that sets it is the
		// one whose onPostExecute clears it.
		if (activity.userLoading) {
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			return false;
		} else {
			activity.userLoading = true;
		}

		try {
			if (activity.debugEnabled)
				Log.d("TabFeedActivity", "get checkins");
			switch (taskType) {
			case 1:
				activity.userCheckins = activity.app.getSession()
						.getRecentCheckins();
				break;

			case 2:
				// Type 2 always starts at position 0, while type 5 passes venueCursor to continue
				// from the current position.
				activity.venueCheckins = activity.app.getSession()
						.getSelfVenueCheckins(0);
				break;

			case 4:
				// Type 4 calls getSelfCheckins with userCursor, not getRecentCheckins as type 1
				// does, and its result is appended rather than shown fresh.
				activity.userCheckins = activity.app.getSession()
						.getSelfCheckins(activity.userCursor);
				break;

			case 5:
				activity.venueCheckins = activity.app.getSession()
						.getSelfVenueCheckins(activity.venueCursor);
				break;
			}
			// A taskType outside 1, 2, 4 and 5 runs no call and still reports success;
			// onPostExecute then matches no case either.
			return true;

		} catch (Exception e) {
			error = e;
			return false;
		}
	}

}
