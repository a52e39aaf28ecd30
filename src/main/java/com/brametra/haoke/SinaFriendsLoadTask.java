/*
 * Runs each step of the Sina friends flow as its own background task and chains the steps from
 * onPostExecute. Mode 1 logs in and, if a user loaded, marks the binding and starts mode 4. Mode 4
 * binds the account on the server and starts mode 2. Mode 2 fetches friend ids and, if they
 * loaded, starts mode 3. Mode 3 loads and shows the friends and enables the next button. The steps
 * pass data to each other through the activity's fields.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

final class SinaFriendsLoadTask extends AsyncTask {
	private TabPersonSinaFriendsListActivity activity = null;
	private Exception error;
	private int mode;

	public SinaFriendsLoadTask(TabPersonSinaFriendsListActivity activity,
			int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final void onPreExecute() {
		TabPersonSinaFriendsListActivity.showProgressDialog(activity);
	}

	private Boolean queryFriends() {
		try {
			switch (mode) {
			case 1:
				activity.login();
				break;
			case 2:
				activity.fetchFriendIds();
				break;
			case 3:
				activity.users = activity.app.getSession().getSinaFriends();
				break;
			case 4:
				// Uses the userId, accessToken and accessSecret that the mode 1 login step left on
				// the activity.
				activity.app.getSession().bindSina(activity.userId, activity.accessToken, activity.accessSecret);
				break;
			}
			return true;
		} catch (Exception e) {
			error = e;
			return false;
		}
	}

	@Override
	protected final Object doInBackground(Object... paramVarArgs) {
		return queryFriends();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((Boolean) paramObject){
			switch(mode){
			case 1 :
				if(activity.userLoaded){
					activity.app.setSinaBinding("1");
					new SinaFriendsLoadTask(activity, 4).execute(new Void[0]);
				}
				break;
			case 2 :
				if(activity.friendsLoaded){
					new SinaFriendsLoadTask(activity, 3).execute(new Void[0]);
				} else {
					TabPersonSinaFriendsListActivity.dismissProgressDialog(activity);
				}
				break;
			case 3:
				TabPersonSinaFriendsListActivity.showFriends(activity);
				activity.nextButton.setEnabled(true);
				// Progress started by each step is stopped only here, on failure, or where step 2
				// ends the chain.
				TabPersonSinaFriendsListActivity.dismissProgressDialog(activity);
				break;
			case 4:
				new SinaFriendsLoadTask(activity, 2).execute(new Void[0]);
				break;
			}
		} else {
			// A failure at any step ends the chain here.
			ToastUtil.showError(activity.getBaseContext(), error);
			TabPersonSinaFriendsListActivity.dismissProgressDialog(activity);
		}
	}

	@Override
	protected final void onCancelled() {
	}
}
