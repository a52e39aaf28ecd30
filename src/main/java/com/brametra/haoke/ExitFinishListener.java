/*
 * Dialog button handler that finishes the splash task's screen, whatever button the dialog
 * reports.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class ExitFinishListener implements DialogInterface.OnClickListener {
	ExitFinishListener(SplashLoadTask activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.screen.finish();
	}

	private SplashLoadTask activity;
}
