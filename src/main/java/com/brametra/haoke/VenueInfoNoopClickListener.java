/*
 * Click handler for the venue info screen whose onClick is empty, so taps on its view do nothing.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueInfoNoopClickListener implements View.OnClickListener {
	private BaseVenueInfoActivity activity;

	VenueInfoNoopClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
