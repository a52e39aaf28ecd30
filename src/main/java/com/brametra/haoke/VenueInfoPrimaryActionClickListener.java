/*
 * Forwards a tap to the venue info activity's openFeedList, so the choice of screen stays in the
 * activity.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueInfoPrimaryActionClickListener implements View.OnClickListener {
	private BaseVenueInfoActivity activity;

	VenueInfoPrimaryActionClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.openFeedList();
	}
}
