/*
 * Click handler that opens BaseShareActivity from the feed list screen, with no extras and without
 * waiting for a result.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FeedShareClickListener implements View.OnClickListener {
	FeedShareClickListener(BaseUserFeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseShareActivity.class);
		activity.startActivity(intent);
	}

	private BaseUserFeedListActivity activity;
}
