package com.brametra.haoke;

import android.view.View;

final class TabNearbyRefreshClickListener implements
		View.OnClickListener {
	private TabNearbyActivity paramActivity;

	TabNearbyRefreshClickListener(TabNearbyActivity paramActivity) {
		this.paramActivity = paramActivity;
	}

	/**
	 * A tap on the add button opens the add-venue screen with no name, not for a result.
	 */
	public final void onClick(View paramView) {
		this.paramActivity.openAddVenue("", false);
	}
}
