/*
 * Click handler that closes the friends list: it marks the profile changed, then opens
 * GuideTodoShareActivity in guided mode or the home screen otherwise, and finishes the list.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FriendsListDoneClickListener implements View.OnClickListener {
	FriendsListDoneClickListener(TabPersonRenrenFriendsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.app.markProfileChanged();
		if (activity.guided) {
			Intent intent = new Intent(activity, GuideTodoShareActivity.class);
			activity.startActivity(intent);
		} else {
			activity.openHome();
		}
		activity.finish();
	}

	private TabPersonRenrenFriendsListActivity activity; 
}
