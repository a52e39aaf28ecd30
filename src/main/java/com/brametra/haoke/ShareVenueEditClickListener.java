/*
 * Click handler for the venue field of the share screen. Every tap calls openVenueSearch on the
 * stored BaseShareActivity.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareVenueEditClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareVenueEditClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the venue picker, as the venue button does; its result arrives as 992.
		activity.openVenueSearch();
	}
}
