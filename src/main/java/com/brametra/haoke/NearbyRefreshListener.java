package com.brametra.haoke;

import android.view.View;

final class NearbyRefreshListener implements View.OnClickListener {
	private TabNearbyActivity activity;

	NearbyRefreshListener(TabNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TabNearbyActivity.showVenueTab(activity);
	}
}
