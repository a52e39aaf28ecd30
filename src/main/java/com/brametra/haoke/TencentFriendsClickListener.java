/*
 * Handles a click on the Tencent friends entry. It starts the Tencent login when no account is
 * bound, and otherwise opens the Tencent friends list.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

/**
 * 腾讯朋友点击
 */
final class TencentFriendsClickListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private TabPersonFollowingListActivity activity;

	TencentFriendsClickListener(final TabPersonFollowingListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The layout is disabled on every click, before either branch runs, and this listener
		// never enables it again.
		activity.tqqLayout.setEnabled(false);
		if (!activity.app.isTencentBound()) {
			activity.startTencentLogin(null);
		} else {
			Intent intent = new Intent(activity, TabPersonTencentFriendsListActivity.class);
			activity.startActivity(intent);
		}
	}
}
