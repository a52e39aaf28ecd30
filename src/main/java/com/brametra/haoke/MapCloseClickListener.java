/*
 * Closes the nearby venues map screen by finishing its activity when the close button is clicked.
 */
package com.brametra.haoke;

import android.view.View;

final class MapCloseClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapCloseClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
