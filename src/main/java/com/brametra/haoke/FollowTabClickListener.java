/*
 * Click handler for the follow tab. It always shows the tab, and starts a mode-1
 * PersonFollowingLoadTask only when followCount shows nothing loaded, so later taps keep the
 * existing list.
 */
package com.brametra.haoke;

import android.view.View;

final class FollowTabClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	FollowTabClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showFollowTab();
		// load the list only if nothing was loaded yet
		if (this.activity.followCount <= 0) {
			// Old rows are removed before PersonFollowingLoadTask mode 1 refills the list.
			this.activity.followList.removeAllViews();
			new PersonFollowingLoadTask(this.activity, 1).execute(new Void[0]);
		}
	}
}
