/*
 * Rebuilds the application's cache manager when storage media changes: on unmount the old manager
 * is shut down before a new one is created, and on mount one is only created. Every action is
 * logged while debug is on.
 */
package com.brametra.haoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MediaStateReceiver extends BroadcastReceiver
{
	final MainApplication application;

	MediaStateReceiver(MainApplication paramApplication)
	{
		this.application = paramApplication;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		if (this.application.debug)
			Log.d("Application", "Media state changed, reloading resource managers:" + paramIntent.getAction());
		if ("android.intent.action.MEDIA_UNMOUNTED".equals(paramIntent.getAction()))
		{
			this.application.getCacheManager().shutdown();
			this.application.initCacheManager();
		}
		else if ("android.intent.action.MEDIA_MOUNTED".equals(paramIntent.getAction()))
		{
			this.application.initCacheManager();
		}
	}
}
