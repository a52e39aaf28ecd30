package com.brametra.haoke;

import android.view.View;

final class CheckinVenueRetryListener implements View.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueRetryListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The activity is passed to its own retryCheckin.
		activity.retryCheckin(activity);
	}
}
