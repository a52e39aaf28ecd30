package com.brametra.haoke;

import android.view.View;

final class UserActionOpenListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserActionOpenListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the follower list.
		activity.openFollowerList();
	}

}
