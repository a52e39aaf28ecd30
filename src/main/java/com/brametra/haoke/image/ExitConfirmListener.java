/*
 * Confirm handler for the exit prompt: dismisses the dialog, then finishes the activity passed to
 * the constructor.
 */
package com.brametra.haoke.image;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitConfirmListener(Activity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
