package com.brametra.haoke;

import android.content.DialogInterface;
import android.content.Intent;

final class ShareCheckinDialogListener implements DialogInterface.OnClickListener {
	private BaseShareActivity activity;

	ShareCheckinDialogListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// sharedCheckinId is passed on as the check-in id. reloadVenue is set before the share screen
		// finishes.
		this.activity.app.setPreference("reloadVenue", "1");
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(),
				BaseCheckinViewActivity.class);
		intent.putExtra("intent_extra_checkin_id", activity.sharedCheckinId);
		activity.startActivity(intent);
		activity.finish();
	}
}
