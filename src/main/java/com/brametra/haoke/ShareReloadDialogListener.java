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
		// Sets reloadVenue, then leaves closing the dialog and the screen to closeShare.
		this.activity.app.putSetting("reloadVenue", "1");
		activity.closeShare();
	}
}
