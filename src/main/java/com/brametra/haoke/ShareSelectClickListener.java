package com.brametra.haoke;

import android.view.View;

final class ShareSelectClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareSelectClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the food-name picker for the chosen venue, the same as the "other" listener.
		activity.openProductSearch(activity.venueId);
	}
}
