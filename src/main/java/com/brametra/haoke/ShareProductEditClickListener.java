/*
 * Click handler for the product field of the share screen. Reading venueId at tap time keeps the
 * picker on the current venue.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareProductEditClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareProductEditClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the food-name picker for the chosen venue, the same as the product button.
		activity.openProductSearch(activity.venueId);
	}
}
