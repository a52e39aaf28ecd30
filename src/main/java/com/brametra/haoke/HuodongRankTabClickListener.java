/*
 * Click handler for the rank tab of TabHuodongActivity. It mirrors HuodongIntroTabClickListener:
 * the layouts and enabled buttons are swapped, and HuodongLoadTask runs with mode 1 instead of 0.
 */
package com.brametra.haoke;

import android.view.View;

final class HuodongRankTabClickListener implements View.OnClickListener {
	private TabHuodongActivity activity;

	HuodongRankTabClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows the user layout and reloads with mode 1. The disabled button marks the tab now
		// shown.
		this.activity.venueLayout.setVisibility(View.GONE);
		this.activity.userLayout.setVisibility(View.VISIBLE);
		this.activity.introButton.setEnabled(true);
		this.activity.rankButton.setEnabled(false);
		new HuodongLoadTask(this.activity, 1).execute();
	}
}
