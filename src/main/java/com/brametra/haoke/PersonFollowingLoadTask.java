/*
 * Runs follow-related session calls in the background for the following tab, chosen by mode: 1
 * fetches the followings of userId with followCount, 2 fetches contacts and then active users, 3
 * fetches only active users, and 4 and 5 follow or unfollow targetId. Fetched lists go straight
 * into the activity's fields. onPostExecute renders the follow list for 1, renders the may-be list
 * for 3, renders nothing for 2, and marks the profile changed for 4 and 5. On failure it shows an
 * error toast.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class PersonFollowingLoadTask extends AsyncTask {

	private TabPersonFollowingListActivity activity;

	/**
	 * Set only by the three-argument constructor, and read only by modes 4 and 5.
	 */
	private String targetId;

	private int mode;

	private Exception error;

	private boolean rejected;

	public PersonFollowingLoadTask(TabPersonFollowingListActivity activity,
			int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public PersonFollowingLoadTask(TabPersonFollowingListActivity activity,
			int mode, String targetId) {
		this.activity = activity;
		this.mode = mode;
		this.targetId = targetId;
	}

	private Boolean load() {
		Boolean result;

		// When a load is already running, this task fails with a please-wait error that is shown
		// as a toast. It also marks itself rejected, so it neither hides the indicator nor clears
		// the running task's flag.
		if (this.activity.loading) {
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			result = false;
		} else {
			this.activity.loading = true;
			try {
				switch (mode) {
				case 1:
					this.activity.followUsers = this.activity.app.getSession()
							.getFollowings(this.activity.userId, this.activity.followCount);
					break;
				case 2:
					this.activity.findUsers = this.activity.app.getSession()
							.getContacts();
					// falls through to also load the suggested users
				case 3:
					this.activity.mayBeUsers = this.activity.app.getSession()
							.getActiveUsers(this.activity.mayBeCount);
					break;
				case 4: {
					SimpleResponse simpleresp = this.activity.app.getSession()
							.followUser(targetId);
					// A non-"ok" status returns false with the server's message as the error.
					if (simpleresp != null && simpleresp.getStatus().equals("ok"))
						return true;
					else {
						error = new Exception(simpleresp != null ? simpleresp.getMessage() : null);
						return false;
					}
				}

				case 5: {
					SimpleResponse simpleresp = this.activity.app.getSession()
							.unfollowUser(targetId);
					if (simpleresp != null && simpleresp.getStatus().equals("ok"))
						return true;
					else {
						error = new Exception(simpleresp != null ? simpleresp.getMessage() : null);
						return false;
					}
				}

				}
				result = true;
			} catch (Exception e) {
				error = e;
				result = false;
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return load();
	}

	@Override
	protected final void onCancelled() {
		if (!rejected) {
			TabPersonFollowingListActivity.hideLoading(this.activity);
			this.activity.loading = false;
		}
	}

	@Override
	protected final void onPreExecute() {
		// Shown even by a task that is later rejected; the running task hides it when it ends.
		TabPersonFollowingListActivity.showLoading(this.activity);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		if (result) {
			switch (mode) {
			case 1:
				this.activity.renderFollowList();
				this.activity.getMoreButton.setEnabled(true);
				break;
			case 2:
				break;
			case 3:
				this.activity.renderMayBeList();
				break;
			case 4:
			case 5:
				this.activity.app.markProfileChanged();
			}
		} else {
			ToastUtil.showError(this.activity.getBaseContext(), error);
		}
		// Progress and the loading flag are reset after every outcome, except by a task that was
		// turned away while another one runs.
		if (!rejected) {
			TabPersonFollowingListActivity.hideLoading(this.activity);
			this.activity.loading = false;
		}
	}
}
