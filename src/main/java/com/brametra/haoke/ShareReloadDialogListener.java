package com.brametra.haoke;

import android.content.DialogInterface;

final class ShareReloadDialogListener implements DialogInterface.OnClickListener {
	private BaseShareActivity activity;

	ShareReloadDialogListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Sets reloadVenue, then returns the form to the photo step for the next share.
		this.activity.app.setPreference("reloadVenue", "1");
		BaseShareActivity.resetForm(activity);
	}
}
