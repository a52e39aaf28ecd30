/*
 * Click handler for the following list's more button. It loads further entries through
 * PersonFollowingLoadTask mode 1 and keeps the button disabled meanwhile.
 */
package com.brametra.haoke;

import android.view.View;

final class FollowMoreClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	FollowMoreClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled first so it cannot be tapped again while the mode 1 load runs.
		this.activity.getMoreButton.setEnabled(false);
		new PersonFollowingLoadTask(this.activity, 1).execute(new Void[0]);
	}
}
