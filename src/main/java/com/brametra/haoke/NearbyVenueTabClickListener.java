/*
 * Click handler that switches TabNearbyActivity to its venue tab through the static showVenueTab.
 * No load starts here.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyVenueTabClickListener implements View.OnClickListener {
	private TabNearbyActivity activity;

	NearbyVenueTabClickListener(TabNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TabNearbyActivity.showVenueTab(activity);
	}
}
