/*
 * Closes streams without raising errors, and runs a job on a new thread behind a modal progress
 * dialog. BackgroundJob joins the two ends: it registers with the activity's life cycle when it is
 * built. Whichever comes first, the end of the job or the destruction of the activity, removes
 * that listener and dismisses the dialog.
 */
package com.brametra.haoke.util.cropimage;

import android.app.ProgressDialog;
import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;

final class TaskUtils {
	private TaskUtils() {
	}

	/**
	 * Closes c, ignoring a null stream and any error on closing.
	 */
	static void closeSilently(final Closeable c) {
		if (c == null) {
			return;
		}
		try {
			// Only IOException is swallowed; a runtime exception from close still reaches the
			// caller.
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Shows a progress dialog with the message and runs job on a new thread; the dialog is
	 * dismissed on the handler's thread when the job ends, or when the activity is destroyed.
	 */
	static void runWithProgress(final MonitoredActivity activity, final String message,
			final Runnable job, final Handler handler) {
		// The dialog is indeterminate and not cancelable, so the user can't dismiss it while the
		// job runs.
		ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
		new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
	}

	private static class BackgroundJob implements Runnable, MonitoredActivity.LifeCycleListener {
		private final MonitoredActivity activity;
		private final Runnable job;
		private final ProgressDialog dialog;
		private final Handler handler;
		private final Runnable cleanup = new Runnable() {
			public void run() {
				activity.removeLifeCycleListener(BackgroundJob.this);
				dialog.dismiss();
			}
		};

		BackgroundJob(final MonitoredActivity activity, final Runnable job,
				final ProgressDialog dialog, final Handler handler) {
			this.activity = activity;
			this.job = job;
			this.dialog = dialog;
			this.handler = handler;
			activity.addLifeCycleListener(this);
		}

		public void run() {
			try {
				this.job.run();
			} finally {
				// Posted from finally, so the dialog is dismissed on the handler's thread even
				// when the job throws.
				this.handler.post(this.cleanup);
			}
		}

		public void onActivityDestroyed(final MonitoredActivity activity) {
			this.cleanup.run();
			// Drops a cleanup that the end of the job already posted but that hasn't run yet, so
			// it doesn't run a second time.
			this.handler.removeCallbacks(this.cleanup);
		}
	}
}
