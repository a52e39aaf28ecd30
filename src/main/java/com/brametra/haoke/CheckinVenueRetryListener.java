package com.brametra.haoke;

import android.view.View;

final class CheckinVenueRetryListener implements View.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueRetryListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Opens the photo source dialog again, to take or pick another photo.
		BaseCheckinbyVenueActivity.showPhotoDialog(activity, activity);
	}
}
