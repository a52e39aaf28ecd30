/*
 * Runs a three-step chain for the Tencent friends screen, each step a new task started from the
 * previous step's onPostExecute. Type 1 loads the account, type 2 fetches friend ids, and type 3
 * loads friends from the session and shows them. onPreExecute shows the progress dialog at each
 * step. The dialog is dismissed when the chain ends: after step 3 succeeds, when step 2 ends
 * without ids, or on any failure, which also shows a toast.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

final class TencentFriendsSyncTask extends AsyncTask<Object, Object, Object> {
	private TabPersonTencentFriendsListActivity activity;

	/**
	 * 0 matches no step; the constructor always overwrites it with the caller's value.
	 */
	private int taskType = 0;

	private Exception error;

	public TencentFriendsSyncTask(TabPersonTencentFriendsListActivity activity, int taskType) {
		this.activity = activity;
		this.taskType = taskType;
	}

	@Override
	protected void onPreExecute() {
		TabPersonTencentFriendsListActivity.showProgressDialog(activity);
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		if (success) {
			switch (taskType) {
			case 1:
				// The binding flag is set only when the account was saved, but step 2 starts
				// either way.
				if (activity.accountSaved) {
					activity.app.setTencentBinding("1");
				}
				// The next step starts on the main thread, after this step's results are stored on
				// the activity for it to read.
				new TencentFriendsSyncTask(activity, 2).execute();
				break;
			case 2:
				// Step 3 runs only when the ids were loaded. Otherwise the chain ends here, and so
				// does its progress.
				if (activity.idsLoaded) {
					new TencentFriendsSyncTask(activity, 3).execute();
				} else {
					TabPersonTencentFriendsListActivity.dismissProgressDialog(activity);
				}
				break;
			case 3:
				TabPersonTencentFriendsListActivity.showFriends(activity);
				TabPersonTencentFriendsListActivity.dismissProgressDialog(activity);
				break;
			}
			
			

		} else {
			// A failure at any step stops the chain here, so no later step runs.
			ToastUtil.show(activity.getBaseContext(), error);
			TabPersonTencentFriendsListActivity.dismissProgressDialog(activity);
		}
	}

	@Override
	protected void onCancelled() {
		TabPersonTencentFriendsListActivity.dismissProgressDialog(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doBackgroundWork();
	}

	private Boolean doBackgroundWork() {
		try {

			switch (taskType) {
			case 1:
				activity.loadAccount();
				break;
			case 2:
				activity.fetchFriendIds();
				break;
			case 3:
				activity.users = activity.app.getSession()
						.getTencentFriends();
				break;
			}

			// A taskType other than 1 to 3 does no work and still returns true.
			return true;
		} catch (Exception e) {
			error = e;
			return false;
		}
	}

}
