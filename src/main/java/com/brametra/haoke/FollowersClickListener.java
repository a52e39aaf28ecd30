/*
 * Opens the follower list screen for the signed-in user when a view is tapped, passing the user id
 * "self" and display type 1 as intent extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FollowersClickListener implements View.OnClickListener {

	private TabPersonActivity activity;

	FollowersClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseUserFollowerListActivity.class);
		intent.putExtra("intent_extra_user_id", "self");
		intent.putExtra("intent_extra_display_type", 1);
		activity.startActivity(intent);
	}

}
