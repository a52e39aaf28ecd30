/*
 * Publishes a check-in post from a BasePostEdit screen in the background. pendingUpload on the
 * screen keeps a second submit from starting while one runs. The background step clears the photo
 * or venue values not selected, sends the text, venue id and image path to the session, and
 * succeeds only when the response status is ok. On success the screen toasts, marks the profile
 * changed and finishes; on failure the stored error is shown.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.brametra.haoke.api.Session;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class PostSubmitTask extends AsyncTask {
	private Exception error;
	private BasePostEdit edit;

	PostSubmitTask(BasePostEdit paramPostEdit) {
		this(paramPostEdit, (byte) 0);
	}

	private PostSubmitTask(BasePostEdit paramPostEdit, byte paramByte) {
		this.edit = paramPostEdit;
	}

	private Boolean performSubmit() {
		// While a submit is pending, returns false with a 'loading, please wait' error instead of
		// sending again.
		if (edit.pendingUpload) {
			error = new Exception("正在载入,请稍候...");
			return false;
		}
		edit.pendingUpload = true;
		try {
			String content = edit.contentEdit.getText().toString();

			// Without a photo or a venue, the matching values are cleared before publishing.
			if (!edit.photoSelected) {
				BasePostEdit.clearImagePath(edit);
			}
			if (!edit.venueSelected) {
				BasePostEdit.clearVenueId(edit);
				BasePostEdit.clearVenueName(edit);
				BasePostEdit.clearVenueLat(edit);
				BasePostEdit.clearVenueLng(edit);
			}

			if (TextUtils.isEmpty(content)) {
				if (edit.photoSelected)
					content = "";
				else if (edit.venueSelected) {
					content = "";
				}
			}

			Session session = edit.app.getSession();
			String venue_id = edit.venueId;
			Boolean share = false;
			SimpleResponse response = session.addCheckin(venue_id, content, "", edit.imagePath);

			if ((response != null) && (response.getStatus().equals("ok"))) {
				edit.getApplicationContext();
			}
			if ((response != null) && (response.getStatus().equals("ok"))) {
				return true;
			} else {
				return false;
			}
		} catch (Exception localException) {
			error = localException;
		}

		return false;
	}

	protected final Object doInBackground(Object[] paramArrayOfObjects) {
		return performSubmit();
	}

	protected final void onCancelled() {
		BasePostEdit.enableSubmitButtons(edit);
		edit.pendingUpload = false;
	}

	protected final void onPostExecute(Object paramObject) {
		if (((Boolean) paramObject).booleanValue()) {
			ToastUtil.showToast(edit.getBaseContext(), "发表成功");
			edit.app.markProfileChanged();
			edit.finish();
		} else {
			ToastUtil.showError(edit.getBaseContext(), error);
		}
		// Submit buttons are re-enabled and pendingUpload cleared after every result and on
		// cancel.
		BasePostEdit.enableSubmitButtons(edit);
		edit.pendingUpload = false;
	}

	protected final void onPreExecute() {
	}
}
