/*
 * Dialog button handler from the splash load task. It starts the download through the task's
 * screen, whatever button was pressed.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	UpgradeClickListener(SplashLoadTask activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Downloads the new version; the splash screen shows the progress, then the installer.
		activity.screen.startDownload();
	}

	private SplashLoadTask activity;
}
