/*
 * Search button handler. On each tap, the current text of keywordInput is passed to searchUsers.
 */
package com.brametra.haoke;

import android.view.View;

final class UserSearchClickListener implements View.OnClickListener {

	private BaseFindUserbyNameActivity activity;

	UserSearchClickListener(BaseFindUserbyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text is passed as is, including when it is empty. Any check is left to searchUsers.
		String keyword = activity.keywordInput.getText().toString();

		activity.searchUsers(keyword);
	}

}
