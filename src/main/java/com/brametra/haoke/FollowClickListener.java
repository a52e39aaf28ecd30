/*
 * Starts a follow request from the user info screen. Both follow and unfollow buttons are disabled
 * only when startLoading returns true, so neither can be pressed again while that load is running.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class FollowClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	FollowClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.debugEnabled)
			Log.d("BaseUserInfoActivity", "follow");
		// UnfollowClickListener passes 3 here; the two listeners differ only in this code and the
		// log text.
		if (activity.startLoading(2)) {
			activity.followButton.setEnabled(false);
			activity.unfollowButton.setEnabled(false);
		}
	}

}
