package com.brametra.haoke;

import android.view.View;

final class ShareSelectOtherClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareSelectOtherClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the food-name picker for the chosen venue, the same as the select listener.
		activity.openProductSearch(activity.venueId);
	}
}
