/*
 * Click handler for the maybe tab. It always shows the tab, and starts a mode-3
 * PersonFollowingLoadTask only when mayBeCount shows nothing loaded, so later taps keep the
 * existing list.
 */
package com.brametra.haoke;

import android.view.View;

final class MayBeTabClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	MayBeTabClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showMayBeTab();
		// load the list only if nothing was loaded yet
		if (this.activity.mayBeCount <= 0) {
			// Old rows are removed before PersonFollowingLoadTask mode 3 refills the list.
			this.activity.mayBeList.removeAllViews();
			new PersonFollowingLoadTask(this.activity, 3).execute(new Void[0]);
		}
	}
}
