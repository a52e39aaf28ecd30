/*
 * Dialog button handler that dismisses the dialog, clears installPending and restarts splash
 * loading with a new SplashLoadTask of type 1.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class SplashContinueListener implements DialogInterface.OnClickListener {
	SplashContinueListener(SplashLoadTask activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.screen.installPending = false;
		new SplashLoadTask(activity.screen, 1).execute();
	}

	private SplashLoadTask activity;
}
