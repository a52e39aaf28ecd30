/*
 * Click handler on the user info screen that forwards every tap, for any view, to
 * openFollowingList on the stored activity.
 */
package com.brametra.haoke;

import android.view.View;

final class UserFollowingListClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserFollowingListClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the following list.
		activity.openFollowingList();
	}

}
