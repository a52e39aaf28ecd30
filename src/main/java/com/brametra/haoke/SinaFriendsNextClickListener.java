/*
 * Click handler for Next that opens the Sina friends list when guideFeeds is non-empty, passing it
 * with the access token and secret. Otherwise it opens the following list with null, and the
 * screen finishes in both cases.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class SinaFriendsNextClickListener implements View.OnClickListener {
	SinaFriendsNextClickListener(BaseUserMaybeKnowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Null and "" both count as empty here, so either one opens the following list.
		if (!TextUtils.isEmpty(activity.guideFeeds)) {
			Intent intent = new Intent();
			intent.setClass(activity.getBaseContext(),
					TabPersonSinaFriendsListActivity.class);
			intent.putExtra("guideFeeds", activity.guideFeeds);
			intent.putExtra("accessToken", activity.accessToken);
			intent.putExtra("accessSecret", activity.accessSecret);
			activity.startActivity(intent);
		} else {
			activity.openFollowingList(null);
		}
		activity.finish();

	}

	private BaseUserMaybeKnowListActivity activity;

}
