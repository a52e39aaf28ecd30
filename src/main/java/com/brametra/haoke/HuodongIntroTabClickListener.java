/*
 * Click handler for the intro tab of TabHuodongActivity. Together with HuodongRankTabClickListener
 * it toggles which of two layouts is visible and which tab button is enabled, then reloads that
 * tab's data.
 */
package com.brametra.haoke;

import android.view.View;

final class HuodongIntroTabClickListener implements View.OnClickListener {
	private TabHuodongActivity activity;

	HuodongIntroTabClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows the venue layout and reloads with mode 0. The disabled button marks the tab now
		// shown.
		this.activity.venueLayout.setVisibility(View.VISIBLE);
		this.activity.userLayout.setVisibility(View.GONE);
		this.activity.introButton.setEnabled(false);
		this.activity.rankButton.setEnabled(true);
		new HuodongLoadTask(this.activity, 0).execute();
	}
}
