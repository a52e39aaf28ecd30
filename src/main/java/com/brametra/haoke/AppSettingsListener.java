/*
 * Dialog button handler that dismisses the dialog and opens the system application settings from
 * the splash task's screen with request code 1, so that screen gets the result.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class AppSettingsListener implements DialogInterface.OnClickListener {
	AppSettingsListener(SplashLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
		task.screen.startActivityForResult(intent, 1);
	}

	private SplashLoadTask task;
}
