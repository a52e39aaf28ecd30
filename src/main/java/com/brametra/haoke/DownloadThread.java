/*
 * Downloads the update file named by updateInfo to apkPath off the UI thread; any exception is
 * first reported through the screen's sendErrorStatus, then its stack trace is printed.
 */
package com.brametra.haoke;

import android.util.Log;

final class DownloadThread extends Thread {
	private SplashScreen screen;

	DownloadThread(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		if (this.screen.debug) {
			Log.d("Download", "remote:" + this.screen.updateInfo.getFile() 
					+ " local:" + this.screen.apkPath);
		}
		try {
			this.screen.downloadFile(this.screen.updateInfo.getFile(), this.screen.apkPath);
		} catch (Exception ex) {
			this.screen.sendErrorStatus();
			ex.printStackTrace();
		}
	}
}
