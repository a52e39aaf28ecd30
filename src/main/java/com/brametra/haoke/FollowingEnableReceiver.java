/*
 * Listens for broadcasts and, when one carries the app's enable action, turns the following-list
 * activity's tqqLayout back on; any other action is ignored.
 */
package com.brametra.haoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FollowingEnableReceiver extends BroadcastReceiver
{
	final TabPersonFollowingListActivity activity;

	FollowingEnableReceiver(TabPersonFollowingListActivity paramFollowingListActivity)
	{
		this.activity = paramFollowingListActivity;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		if ("com.haoke.intent.action.enable".equals(paramIntent.getAction()))
			this.activity.tqqLayout.setEnabled(true);
	}
}
