package com.brametra.haoke;

import android.os.AsyncTask;
import android.view.View;

import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.User;

/**
 * Runs one user request for BaseUserInfoActivity in the background. Mode 1 fetches the user, mode
 * 2 follows and mode 3 unfollows.
 */
final class UserInfoTask extends AsyncTask {
	private BaseUserInfoActivity activity;
	private Exception error;
	private boolean rejected;
	private int mode;

	public UserInfoTask(BaseUserInfoActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	private Boolean runRequest() {
		Boolean result = true;
		// The activity's loading flag lets only one request run at a time. A second task fails
		// with a "please wait" error and does not call the API.
		if (activity.loading) {
			this.error = new Exception("正在载入,请稍候...");
			rejected = true;
			result = false;
		} else {
			this.activity.loading = true;

			User user;
			SimpleResponse response;

			try {
				// Any other mode sends nothing and leaves result true.
				switch (mode) {
				case 1:
					user = activity.app.getSession().getUser(
							activity.userState.getUserId());
					activity.userState.setUser(user);
					break;
				case 2:
					response = activity.app.getSession().followUser(
							this.activity.userState.getUserId());

					// Follow and unfollow succeed only when a response arrives with status "ok". A
					// null response or any other status returns false, with the server's message as
					// the error.
					if (response != null
							&& response.getStatus().equals("ok")) {
						result = true;
					} else {
						this.error = new Exception(response != null ? response.getMessage() : null);
						result = false;
					}
					break;
				case 3:
					response = activity.app.getSession().unfollowUser(
							this.activity.userState.getUserId());

					if (response != null
							&& response.getStatus().equals("ok")) {
						result = true;
					} else {
						this.error = new Exception(response != null ? response.getMessage() : null);
						result = false;
					}

					break;
				}
			} catch (Exception e) {
				this.error = e;
				result = false;
			}
		}

		return result;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runRequest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// On success the UI is updated for the mode. On failure the stored exception is shown as a
		// toast, and the buttons that a follow or unfollow tap disabled work again.
		if ((Boolean) result) {

			switch (mode) {
			case 1:
				this.activity.initViews();
				break;
			case 2:
				// The follower count is adjusted locally instead of being fetched again, and then
				// the session cache is refreshed.
				activity.followerCount += 1;
				activity.followerAmountView.setText(NumberUtils
						.format(activity.followerCount));

				activity.followButton.setVisibility(View.GONE);
				activity.unfollowButton.setVisibility(View.VISIBLE);

				activity.unfollowButton.setEnabled(true);
				activity.app.markProfileChanged();
				break;
			case 3:
				activity.followerCount -= 1;

				activity.followerAmountView.setText(NumberUtils
						.format(activity.followerCount));
				activity.followButton.setVisibility(View.VISIBLE);
				activity.unfollowButton.setVisibility(View.GONE);

				activity.followButton.setEnabled(true);
				activity.app.markProfileChanged();
				break;
			}
		} else {
			ToastUtil.show(this.activity.getBaseContext(), this.error);
			if (mode == 2 || mode == 3) {
				activity.followButton.setEnabled(true);
				activity.unfollowButton.setEnabled(true);
			}
		}
		// Cleared on both paths so that the next task can run, but not by a task turned away
		// while another one runs.
		if (!rejected) {
			this.activity.loading = false;
		}
	}
}
