/*
 * Reacts to the reload-feed broadcast by refreshing the feed activity's user tab, but only while
 * its feedChanged flag is set; other actions are ignored.
 */
package com.brametra.haoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义一个BroadcastReceiver，用于接收action为"com.haoke.intent.action.reloadfeed"的广播，并刷新页面。
 * 
 */
final class FeedReloadReceiver extends BroadcastReceiver {

	final TabFeedActivity activity;

	FeedReloadReceiver(TabFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.haoke.intent.action.reloadfeed".equals(intent.getAction())) {
			if (activity.feedChanged) {
				activity.refreshUserTab();
			}

		}
	}

}
