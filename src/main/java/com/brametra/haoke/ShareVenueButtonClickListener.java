/*
 * Click handler for the venue button of the share screen. Every tap calls openVenueSearch on the
 * stored BaseShareActivity.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareVenueButtonClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareVenueButtonClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the venue picker, as the venue field does; its result arrives as 992.
		activity.openVenueSearch();
	}
}
