/*
 * Starts an unfollow request from the user info screen, disabling the follow and unfollow buttons
 * only when startLoading accepts it.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class UnfollowClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UnfollowClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.debugEnabled)
			Log.d("BaseUserInfoActivity", "unfollow");
		// FollowClickListener passes 2 here; the two listeners differ only in this code and the
		// log text.
		if (activity.startLoading(3)) {
			activity.followButton.setEnabled(false);
			activity.unfollowButton.setEnabled(false);
		}
	}

}
