/*
 * Runs on the thread that owns its Looper and turns download messages into UI updates on the
 * SplashScreen. What 0 sets the bar's maximum and 1 shows progress. What 2 launches the package
 * installer for the downloaded file and finishes the screen, and 3 shows an error toast.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class DownloadProgressHandler extends Handler {
	private SplashScreen screen;

	DownloadProgressHandler(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			int value;
			switch (msg.what) {
			case 0:
				this.screen.progressBar.setMax(this.screen.contentLength);
				// falls through to show the current progress
			case 1:
				this.screen.progressBar.setProgress(this.screen.downloadedBytes);
				// The percentage uses long math so large byte counts do not overflow int: 512000
				// of 1024000 bytes gives 51200000 / 1024000 = 50. A contentLength of 0 throws
				// ArithmeticException.
				value = (int) (this.screen.downloadedBytes * 100L / this.screen.contentLength);
				this.screen.statusText.setText(value + "%");
				break;
			case 2:
				Toast.makeText(this.screen, "文件下载完成", Toast.LENGTH_SHORT).show();
				Uri localUri = Uri.fromFile(new File(this.screen.apkPath));
				Intent installIntent = new Intent("android.intent.action.VIEW");
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
				this.screen.startActivity(installIntent);
				screen.finish();
				break;
			case 3:
				Toast.makeText(screen, "发生错误", Toast.LENGTH_SHORT).show();
			}
		}
		super.handleMessage(msg);
	}
}
