/*
 * Loads the Renren friend list in the background, with a progress dialog shown first and dismissed
 * after success, failure or cancellation. mode is fixed at 0, so the worker always fetches friends
 * into activity.users. The UI step then renders them or shows the caught error.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;

final class RenrenFriendsLoadTask extends AsyncTask {
	private TabPersonRenrenFriendsListActivity activity = null;
	private int mode = 0;
	private Exception error;

	public RenrenFriendsLoadTask(TabPersonRenrenFriendsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		TabPersonRenrenFriendsListActivity.showProgressDialog(activity);
		
	}

	private Boolean loadFriends() {
		try {
			switch (mode) {
			case 0:
				activity.users = activity.app.getSession().getRenrenFriends();
				
				// This log reads users.size(), so a null result throws here and is reported as a
				// failure instead of being shown.
				Log.e("users----size", "" + activity.users.size() + "+++++++++++++++");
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
		return loadFriends();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((Boolean) paramObject){
			switch(mode){
			case 0 :
				TabPersonRenrenFriendsListActivity.showFriends(activity);
				break;
			}
		} else {
			ToastUtil.showError(activity.getBaseContext(), error);
		}
		TabPersonRenrenFriendsListActivity.dismissProgressDialog(activity);
	}

	@Override
	protected final void onCancelled() {
		TabPersonRenrenFriendsListActivity.dismissProgressDialog(activity);
	}


}
