package com.brametra.haoke;

import android.content.DialogInterface;

final class SplashContinueListener implements DialogInterface.OnClickListener {
	SplashContinueListener(SplashLoadTask activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the splash restarts.
		dialog.dismiss();
		SplashScreen.restartSplash(activity.screen);
	}

	private SplashLoadTask activity;
}
