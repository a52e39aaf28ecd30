/*
 * Splash screen that starts loading work through SplashLoadTask and can download a file to disk
 * while reporting progress. onCreate picks the task's mode from whether the app's resource cache
 * is ready and has a directory. In that case apkPath is set inside that directory. startDownload
 * shows the progress bar and starts a DownloadThread. downloadFile reports each stage through
 * sendStatus, which posts a Message to handler. contentLength and downloadedBytes are kept in
 * fields rather than locals, so progress is visible outside that method.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.types.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The Class SplashScreen.
 */
public class SplashScreen extends Activity {
	ProgressBar progressBar;
	/**
	 * Size reported by the server; downloadFile refuses to go on when it is zero or negative.
	 */
	int contentLength;
	/**
	 * Running total of bytes written, reset to 0 at the start of each download.
	 */
	int downloadedBytes;
	TextView statusText;

	public final boolean debug = DebugFlags.DEBUG;
	/**
	 * The app.
	 */
	public MainApplication app;
	private boolean checkUpdate = true;
	private final String tag = "Download";

	/**
	 * The cache directory path plus apkFileName; it is only set when the cache is ready, so it
	 * stays null otherwise.
	 */
	String apkPath;

	boolean installPending = false;

	boolean loggedIn = false;

	VersionInfo updateInfo = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled: the pending flag is cleared and loading restarts in mode
		// 1.
		if (requestCode == 1) {
			installPending = false;
			new SplashLoadTask(this, 1).execute();
		}
	}

	/**
	 * Send status.
	 * 
	 * @param what
	 *            the what
	 */
	final void sendStatus(int what) {
		// The status code travels as the message's what field, and the handler processes it on the
		// thread of the looper it is bound to rather than on the caller's thread.
		Message m = new Message();
		m.what = what;
		handler.sendMessage(m);
	}

	/**
	 * Updates the status text for the given status.
	 * 
	 * @param status
	 *            the status
	 */
	void updateStatusText(int status) {
		// Codes 1 and 2 show the same text; any other code leaves the text unchanged.
		switch (status) {
		case 1:
			statusText.setText("正在启动好客...");
			break;
		case 2:
			statusText.setText("正在启动好客...");
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the choice made about the update.
	 * 
	 * @param choice
	 *            the choice
	 */
	void handleUpdateChoice(int choice) {
		// Only choice 1 acts, restarting loading in mode 2; any other value is ignored.
		switch (choice) {
		case 1:
			installPending = false;
			new SplashLoadTask(this, 2).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the progress bar and starts the download thread.
	 */
	void startDownload() {
		progressBar.setVisibility(View.VISIBLE);
		new DownloadThread(this).start();
	}

	/**
	 * Sends the status that follows ready, updating and done.
	 */
	void sendErrorStatus() {
		// 3 follows the 0, 1 and 2 that downloadFile sends for ready, updating and done.
		sendStatus(3);
	}

	private String apkFileName = "/haoke.apk";

	/**
	 * Download file.
	 * 
	 * @param uURL
	 *            the u url
	 * @param fileName
	 *            the file name
	 */
	public final void downloadFile(String uURL, String fileName) {
		final int ready = 0;
		final int updating = 1;
		final int done = 2;
		final int BUFFER_SIZE = 1024;

		FileOutputStream output = null;
		try {
			URLConnection connection = new URL(uURL).openConnection();
			connection.connect();
			InputStream inStream = connection.getInputStream();

			contentLength = connection.getContentLength();
			// An unknown length, reported as -1, or an empty body stops the download before any
			// file is created.
			if (contentLength <= 0) {
				throw new Exception("无法获知文件大小 ");
			}

			if (inStream == null) {
				throw new Exception("stream is null");
			}

			output = new FileOutputStream(fileName);

			byte buffer[] = new byte[BUFFER_SIZE];

			int rsize;
			downloadedBytes = 0;
			sendStatus(ready);
			// Each read triggers one updating message. For example, a 3000-byte body read in full
			// 1024-byte chunks gives downloadedBytes of 1024, 2048 and 3000, followed by done.
			while ((rsize = inStream.read(buffer)) != -1) {
				output.write(buffer, 0, rsize);
				downloadedBytes += rsize;
				sendStatus(updating);
			}

			sendStatus(done);

			// The input stream is closed only after a full read, and a failure to close is just
			// logged when debug is on.
			try {
				inStream.close();
			} catch (Exception e) {
				if (debug)
					Log.e("tag", "error: " + e.getMessage(), e);
			}
		} catch (Throwable t) {
			// Failures reach the caller unchanged, without being declared
			throw SplashScreen.<RuntimeException> sneakyThrow(t);
		} finally {
			// Runs on success and on failure, so the output file is closed whenever it was opened.
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					if (debug)
						Log.e("tag", "error: " + e.getMessage(), e);
				}
			}
		}

	}

	/**
	 * The cast to T is erased at runtime, so the original throwable is rethrown as is, while T
	 * inferred as RuntimeException needs no throws clause; it never returns, and the return type
	 * lets callers write throw sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	private Handler handler = new DownloadProgressHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		progressBar = (ProgressBar) findViewById(R.id.download_pb);
		statusText = (TextView) findViewById(R.id.download_tv);
		app = (MainApplication) getApplication();
		boolean cacheReady = app.isCacheReady();
		File f = app.getResourceCacheDir();

		// Without a ready cache or its directory there is nowhere to put apkPath, so loading
		// starts in mode 2; otherwise it starts in mode 1.
		if ((!cacheReady) || (f == null)) {
			new SplashLoadTask(this, 2).execute();
		} else {
			apkPath = f + apkFileName;
			new SplashLoadTask(this, 1).execute();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */

	public boolean onCreateOptionsMenu(Menu menu) {
		// No options menu is shown.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled without calling Activity's own key handling.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Paired with startLocationUpdates in onResume, so the app's location updates run only
		// while this screen is in the foreground.
		app.stopLocationUpdates();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		app.startLocationUpdates();
	}

}
