/*
 * Click handler on the following-list screen that asks the activity to load its maybe list.
 */
package com.brametra.haoke;

import android.view.View;

final class ToggleListClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	ToggleListClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadMayBeList();
	}
}
