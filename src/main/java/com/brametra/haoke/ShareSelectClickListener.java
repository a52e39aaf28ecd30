package com.brametra.haoke;

import android.view.View;

final class ShareSelectClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareSelectClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Reopens venue choice with the current venueId, the same as the "other" listener.
		activity.chooseVenue(activity.venueId);
	}
}
