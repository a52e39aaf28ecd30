/*
 * On the dialog button, closes the dialog, sets the reloadVenue preference to "1" and finishes the
 * share activity.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class ShareDismissDialogListener implements
		DialogInterface.OnClickListener {
	private BaseShareActivity activity;

	ShareDismissDialogListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.app.setPreference("reloadVenue", "1");
		this.activity.finish();
	}
}
