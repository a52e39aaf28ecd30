/*
 * Click handler that asks the checkin screen to run loadData with code 4 and locks both like
 * buttons when it is accepted.
 */
package com.brametra.haoke;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	LikeClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The buttons are disabled only when loadData returns true, so neither can be tapped again
		// while the request runs.
		if (activity.loadData(4)) {
			this.activity.likeButton.setEnabled(false);
			this.activity.unlikeButton.setEnabled(false);
		}
	}
}
