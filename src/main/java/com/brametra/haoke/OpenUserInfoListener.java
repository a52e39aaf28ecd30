/*
 * Opens the user info screen for the clicked row, passing the user id shown in that row.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 跳转到用户的信息界面
 */
final class OpenUserInfoListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private TabPersonFollowingListActivity activity;

	OpenUserInfoListener(final TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		// Looks up the id text inside the clicked view, so this listener must be set on the row
		// view that contains it, not on a child of it.
		final TextView userId = (TextView) view.findViewById(R.id.base_userinfolistitem_forfollow_UserID);
		Intent intent = new Intent();
		intent.putExtra("intent_extra_user_id", userId.getText().toString());
		intent.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
		activity.startActivity(intent);
	}
}
