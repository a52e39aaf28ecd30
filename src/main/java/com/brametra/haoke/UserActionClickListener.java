package com.brametra.haoke;

import android.view.View;

final class UserActionClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserActionClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the following list.
		activity.openFollowingList();
	}

}
