/*
 * Forwards a tap to the venue info activity's openFollowerDetails, so the choice of screen stays
 * in the activity.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueInfoSecondaryActionClickListener implements
		View.OnClickListener {
	private BaseVenueInfoActivity activity;

	VenueInfoSecondaryActionClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.openFollowerDetails();
	}
}
