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
		// Disabled to block repeat taps. Nothing in this listener enables it again.
		activity.tqqLayout.setEnabled(false);
		TabPersonFollowingListActivity logic = activity;
		// With no Tencent binding, authorisation starts with null. Otherwise the friends list
		// opens.
		if (!logic.app.isTencentBound()) {
			logic.startTencentLogin(null);
		} else {
			Intent intent = new Intent(logic, TabPersonTencentFriendsListActivity.class);
			logic.startActivity(intent);
		}
	}
}
