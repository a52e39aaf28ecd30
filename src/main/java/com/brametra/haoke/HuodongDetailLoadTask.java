/*
 * Loads one event in the background. doInBackground fetches it through the session by the
 * activity's eventId and stores it in activity.huodong. onPostExecute then calls bindData to show
 * it, or shows the caught error.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

/**
 * Has no progress dialog. A failure only shows the error toast.
 */
final class HuodongDetailLoadTask extends AsyncTask {
	/**
	 * Holds the exception thrown by getEvent. It is read only when the result is false.
	 */
	private Exception error;

	private HuodongActivity activity;

	/**
	 * taskType is fixed at 0, so only the event fetch runs, followed by bindData on success.
	 */
	private int taskType = 0;

	public HuodongDetailLoadTask(HuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchHuodongInBackground();
	}

	private Boolean fetchHuodongInBackground() {
		Boolean result;

		try {

			switch (taskType) {
			case 0:
				activity.huodong = activity.app.getSession().getEvent(
						activity.eventId);
				break;
			}
			result = true;

		} catch (Exception e) {

			error = e;
			result = false;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is never null, because fetchHuodongInBackground assigns true or false on
		// every path.
		if ((Boolean) result) {

			switch (taskType) {
			case 0:
				activity.bindData();
				break;
			}

		} else {
			ToastUtil.showError(activity.getBaseContext(),
					error);
		}
	}
}
