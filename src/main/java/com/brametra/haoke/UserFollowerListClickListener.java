/*
 * Click handler on the user info screen that forwards every tap, for any view, to openFollowerList
 * on the stored activity.
 */
package com.brametra.haoke;

import android.view.View;

final class UserFollowerListClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserFollowerListClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the follower list.
		activity.openFollowerList();
	}

}
