/*
 * Dialog button handler that clears the screen's installPending flag and starts a new
 * SplashLoadTask of type 1 for the same screen.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class NetworkRetryListener implements DialogInterface.OnClickListener {

	NetworkRetryListener(SplashLoadTask activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.screen.installPending = false;
		new SplashLoadTask(activity.screen, 1)
				.execute();
	}

	private SplashLoadTask activity;

}
