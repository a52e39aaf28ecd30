package com.brametra.haoke;

import android.view.View;

final class ShareSelectOtherClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareSelectOtherClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Reopens venue choice with the current venueId, the same as the select listener.
		activity.chooseVenue(activity.venueId);
	}
}
