/*
 * Click handler on the nearby tab that passes an empty name and false to openAddVenue on each tap,
 * whatever view was clicked.
 */
package com.brametra.haoke;

import android.view.View;

final class TabNearbyAddVenueClickListener implements
		View.OnClickListener {
	private TabNearbyActivity activity;

	TabNearbyAddVenueClickListener(TabNearbyActivity activity) {
		this.activity = activity;
	}

	/**
	 * A tap on the add button opens the add-venue screen with no name, not for a result.
	 */
	public final void onClick(View view) {
		this.activity.openAddVenue("", false);
	}
}
