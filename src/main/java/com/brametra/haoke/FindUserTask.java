package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.brametra.haoke.config.AppConfig;
import com.brametra.haoke.types.TagList;

/**
 * Finds users by the entered name
 */
final class FindUserTask extends AsyncTask<Object, Object, Object> {

	private final boolean debug = AppConfig.DEBUG;

	private BaseFindUserbyNameActivity activity;
	private Exception error;

	FindUserTask(BaseFindUserbyNameActivity activity) {
		super();
		this.activity = activity;
	}

	protected void onPreExecute() {
		activity.startSearching();
	}

	@Override
	protected void onPostExecute(Object input) {
		TagList userList = (TagList) input;

		activity.userList.removeAllViews();

		if (userList != null)
			activity.showUsers(userList);
		else {

			activity.statusText = (TextView) activity
					.findViewById(R.id.base_finduserbyname_tips_title_text);

			activity.statusText.setText("对不起没找到您所查找的用户");

		}
		// The input and button are re-enabled whether or not any users were found.
		activity.keywordInput.setEnabled(true);
		activity.searchButton.setEnabled(true);

		activity.stopSearching();
	}

	@Override
	protected void onCancelled() {
		activity.stopSearching();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return searchUser();
	}

	private TagList searchUser() {
		try {
			String nickname = activity.keywordInput.getText().toString();
			TagList users = activity.appSession.getSession().findUserByName(
					nickname);

			return users;
		} catch (Exception e) {
			// The exception is logged only in debug builds, and this method then returns null.
			if (debug)
				Log.d("RegisterTask", "Caught Exception logging in.", e);
			error = e;
		}
		return null;
	}
}
