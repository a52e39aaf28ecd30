/*
 * Searches users by nickname off the main thread and fills the search screen with the result.
 * onPreExecute shows a progress dialog, doInBackground reads the keyword field and calls the
 * session's searchUsers, and onPostExecute clears the previous result views, then shows the users
 * or a not-found text. After that it re-enables the keyword input and search button and closes the
 * dialog. Cancelling only closes the dialog.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.types.TagList;

/**
 * Finds users by the entered name
 */
final class FindUserTask extends AsyncTask<Object, Object, Object> {

	private final boolean debug = DebugFlags.DEBUG;

	private BaseFindUserbyNameActivity activity;
	private Exception error;

	FindUserTask(BaseFindUserbyNameActivity activity) {
		super();
		this.activity = activity;
	}

	protected void onPreExecute() {
		BaseFindUserbyNameActivity.showProgressDialog(activity);
	}

	@Override
	protected void onPostExecute(Object input) {
		TagList userList = (TagList) input;

		// Previous results are removed first, so a repeated search replaces the list instead of
		// adding to it.
		activity.userList.removeAllViews();

		// A null result, from a thrown search, and an empty list both take the not-found branch.
		if (userList != null && userList.size() > 0)
			activity.showUsers(userList);
		else {

			activity.statusText = (TextView) activity
					.findViewById(R.id.base_finduserbyname_tips_title_text);

			activity.statusText.setText("对不起没找到您所查找的用户");

		}
		// Input and button are enabled again on both branches, so another search can follow.
		activity.keywordInput.setEnabled(true);
		activity.searchButton.setEnabled(true);

		BaseFindUserbyNameActivity.dismissProgressDialog(activity);
	}

	@Override
	protected void onCancelled() {
		BaseFindUserbyNameActivity.dismissProgressDialog(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return searchUser();
	}

	private TagList searchUser() {
		try {
			String nickname = activity.keywordInput.getText().toString();
			return activity.app.getSession().searchUsers(
					nickname);
		} catch (Exception e) {
			if (debug)
				Log.d("RegisterTask", "Caught Exception logging in.", e);
			// The exception is kept while null is returned, and onPostExecute then handles it like
			// an empty result.
			error = e;
		}
		return null;
	}
}
