package com.brametra.haoke;

import android.view.View;

final class TabNearbyRefreshClickListener implements
		View.OnClickListener {
	private TabNearbyActivity paramActivity;

	TabNearbyRefreshClickListener(TabNearbyActivity paramActivity) {
		this.paramActivity = paramActivity;
	}

	/**
	 * A tap on refresh always calls refresh with an empty string and false.
	 */
	public final void onClick(View paramView) {
		this.paramActivity.refresh("", false);
	}
}
