/*
 * Broadcast receiver that finishes the given activity when the logout action arrives; any other
 * action is ignored.
 */
package com.brametra.haoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LogoutReceiver extends BroadcastReceiver {
	LogoutReceiver(HaokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.haoke.intent.action.logout".equals(action)) {
			activity.finish();
		}
	}

	final HaokeActivity activity;
}
