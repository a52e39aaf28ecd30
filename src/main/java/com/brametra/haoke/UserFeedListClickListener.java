/*
 * Click handler on the user info screen that forwards every tap, for any view, to openFeedList on
 * the stored activity.
 */
package com.brametra.haoke;

import android.view.View;

final class UserFeedListClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserFeedListClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the feed list.
		activity.openFeedList();
	}

}
