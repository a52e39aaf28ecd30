/*
 * Click handler for the product button of the share screen. venueId is read at tap time, so the
 * picker follows the most recently chosen venue.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareProductButtonClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareProductButtonClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the food-name picker for the chosen venue, the same as the product field.
		activity.openProductSearch(activity.venueId);
	}
}
