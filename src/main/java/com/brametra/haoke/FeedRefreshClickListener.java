/*
 * Click handler that disables the feed's more button and starts a UserFeedLoadTask for the owning
 * feed list screen.
 */
package com.brametra.haoke;

import android.view.View;

final class FeedRefreshClickListener implements View.OnClickListener {
	FeedRefreshClickListener(BaseUserFeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getMoreButton.setEnabled(false);
		new UserFeedLoadTask(activity).execute();
	}

	private BaseUserFeedListActivity activity;
}
