package com.brametra.haoke;

import android.view.View;

final class CheckinVenueStartListener implements View.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueStartListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// execute returns the task itself, which is kept in uploadTask. Each click replaces the
		// reference with a new task.
		activity.uploadTask = new CheckinByVenueTask(activity).execute();
	}
}
