/*
 * Posts the text of the activity's comment field through the session in the background, then shows
 * a toast and closes the activity on success, or shows any caught error otherwise. The activity's
 * sending flag stops a second post while one runs, and onPostExecute and onCancelled reset it.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class CommentPostTask extends AsyncTask {
	private Exception error;

	private BaseCommentEdit activity;

	CommentPostTask(BaseCommentEdit activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onCancelled() {
		activity.sending = false;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return postCommentInBackground();
	}

	private Boolean postCommentInBackground() {
		Boolean result = false;

		if (activity.sending) {
			error = new Exception("正在载入,请稍候...");
			result = false;
		} else {
			activity.sending = true;

			try {

				String comment = activity.commentText.getText().toString();
				SimpleResponse ret = activity.app.getSession()
						.commentCheckin(activity.forwardId, comment, activity.reviewId);

				// A null response or a status other than "ok" gives false with no error set, so
				// onPostExecute shows nothing.
				if (ret != null && ret.getStatus().equals("ok"))
					result = true;

			} catch (Exception e) {

				error = e;
				result = false;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		if ((Boolean) result) {

			ToastUtil.showToast(activity.getBaseContext(), "评论成功");
			activity.finish();
		} else if (error != null)
			ToastUtil.showError(activity.getBaseContext(),
					error);

		activity.sending = false;
	}
}
