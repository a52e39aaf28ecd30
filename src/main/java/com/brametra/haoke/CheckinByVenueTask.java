/*
 * Sends a venue check-in off the UI thread: onPreExecute shows the activity's progress dialog,
 * checkIn posts the remark text with the venue id, item name and photo path from the activity's
 * venue state through the session, and onPostExecute dismisses the dialog and then either shows
 * the success dialog and marks the profile changed, or shows an error toast.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.api.Session;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class CheckinByVenueTask extends AsyncTask {
	private BaseCheckinbyVenueActivity activity;

	private Exception error;

	CheckinByVenueTask(BaseCheckinbyVenueActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when the status equals "ok". An exception is logged when debug is on, kept
	 * in error for the toast and turned into false; a non-ok status returns false without setting
	 * error.
	 */
	private Boolean checkIn() {
		Boolean result;
		try {

			String text = activity.remarkText.getText().toString();
			Session api = this.activity.app.getSession();
			String venueId = this.activity.venueState.getVenueId();
			SimpleResponse simpleresp = api.addCheckin(venueId, text,
					this.activity.venueState.getItemName(), this.activity.venueState.getPhotoPath());
			// sharedItemId is set before the status is checked, so it changes even when the
			// check-in is not "ok".
			this.activity.sharedItemId = simpleresp.getMessage();
			if (simpleresp != null && simpleresp.getStatus().equals("ok"))
				return true;
			return false;
		} catch (Exception ex) {
			if (this.activity.debugEnabled) {
				Log.d("BaseCheckinbyVenueActivity",
						"Caught Exception logging in.", ex);
			}
			error = ex;
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return checkIn();
	}

	@Override
	protected final void onCancelled() {
		// onPostExecute does not run after cancellation, so the progress dialog is dismissed here
		// instead.
		BaseCheckinbyVenueActivity.dismissProgressDialog(this.activity);
	}

	@Override
	protected final void onPreExecute() {
		BaseCheckinbyVenueActivity.showProgressDialog(this.activity);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		BaseCheckinbyVenueActivity.dismissProgressDialog(this.activity);
		if (result) {
			BaseCheckinbyVenueActivity.showSuccessDialog(this.activity);
			this.activity.app.markProfileChanged();
		} else {
			ToastUtil.showError(activity, error);
		}
	}
}
