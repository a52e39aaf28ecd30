/*
 * Click handler for the user venue list whose onClick is empty, so taps are ignored.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueListEmptyClickListener implements View.OnClickListener {
	private BaseUserVenueListActivity activity;

	VenueListEmptyClickListener(BaseUserVenueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
