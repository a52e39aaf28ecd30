/*
 * Opens the following list screen from the person tab when a view is tapped; unlike the follower
 * and to-do listeners, it sends no extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FollowingClickListener implements View.OnClickListener {

	private TabPersonActivity activity;

	FollowingClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	  Intent intent = new Intent();
      intent.setClass(activity, TabPersonFollowingListActivity.class);
	  activity.startActivity(intent);
	}

}
