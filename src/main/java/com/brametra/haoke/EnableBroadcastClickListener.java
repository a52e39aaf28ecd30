/*
 * Click handler that sends a broadcast with an app-defined enable action and then finishes the
 * hosting web view activity.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class EnableBroadcastClickListener implements View.OnClickListener {
	private WebViewForTencentActivity activity;

	EnableBroadcastClickListener(WebViewForTencentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Implicit intent: any receiver registered for this action string gets it.
		Intent i = new Intent("com.haoke.intent.action.enable");
		activity.sendBroadcast(i);
		activity.finish();
	}
}
