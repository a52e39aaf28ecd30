/*
 * Opens the profile of a user tapped in the following list, passing the id read from the row's id
 * text view as "intent_extra_user_id".
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class FollowingUserClickListener implements View.OnClickListener {

	private TabPersonFollowingListActivity activity;
	
	FollowingUserClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// This child id differs from the one used in search result rows, because these rows use
		// the follow list item layout.
		TextView userIdText = (TextView)view.findViewById(R.id.base_userinfolistitem_forfollow_UserID);
		Intent intent = new Intent();
		intent.putExtra("intent_extra_user_id", userIdText.getText().toString());
		intent.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
		activity.startActivity(intent);
	}

}
