/*
 * On tap, flags the user profile as changed, then opens the share step of the guide when the
 * friends screen runs inside the guide, or the home screen otherwise.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FriendsListClickListener implements View.OnClickListener {
	private TabPersonTencentFriendsListActivity activity;

	FriendsListClickListener(TabPersonTencentFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.app.markProfileChanged();

		if (activity.guided) {
			Intent intent2 = new Intent(activity, GuideTodoShareActivity.class);
			activity.startActivity(intent2);
		}else{
			activity.openHome();
		}
		// Finishing in both branches takes the friends list off the back stack.
		activity.finish();
	}

}
