package com.brametra.haoke;

import android.view.View;

final class UserActionViewListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserActionViewListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the feed list.
		activity.openFeedList();
	}

}
