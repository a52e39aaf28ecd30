/*
 * Click handler that only asks the following-list activity to show its find tab. The follow and
 * maybe tabs may also start a load.
 */
package com.brametra.haoke;

import android.view.View;

final class FindTabClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	FindTabClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only switches to the find tab. Nothing is reloaded here.
		this.activity.showFindTab();
	}
}
