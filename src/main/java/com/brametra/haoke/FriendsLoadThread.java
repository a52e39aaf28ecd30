package com.brametra.haoke;

import android.os.Bundle;

import com.brametra.haoke.auth.AccountBinding;
import com.brametra.haoke.auth.RequestCallback;
import com.brametra.haoke.auth.RequestTask;

/**
 * Sends two requests in order: the logged-in user's id, then page 1 of friends with up to 500
 * entries; then starts the friends list load.
 */
public final class FriendsLoadThread extends Thread
{
	private TabPersonRenrenFriendsListActivity activity;

	public FriendsLoadThread(TabPersonRenrenFriendsListActivity paramTabbedRenrenFriendsActivity)
	{
		this.activity = paramTabbedRenrenFriendsActivity;
	}

	public final void run()
	{
		try
		{
			TabPersonRenrenFriendsListActivity localTabbedRenrenFriendsActivity = this.activity;
			AccountBinding localAccountBinding1 = this.activity.friendsLoader;
			Bundle localBundle1 = new Bundle();
			localBundle1.putString("method", "users.getLoggedInUser");
			RequestCallback localRequestCallback1 = new RequestCallback(localTabbedRenrenFriendsActivity, "myId");
			new RequestTask(localAccountBinding1).request(localBundle1, localRequestCallback1);
			// The binding is marked "1" right after the first request is issued, before friends
			// are fetched.
			this.activity.app.setRenrenBinding("1");
			TabPersonRenrenFriendsListActivity localTabbedRenrenFriendsActivity2 = this.activity;
			AccountBinding localAccountBinding2 = this.activity.friendsLoader;
			Bundle localBundle2 = new Bundle();
			localBundle2.putString("method", "friends.get");
			localBundle2.putString("page", "1");
			localBundle2.putString("count", "500");
			RequestCallback localRequestCallback2 = new RequestCallback(localTabbedRenrenFriendsActivity2, "friendsId");
			new RequestTask(localAccountBinding2).request(localBundle2, localRequestCallback2);
		}
		catch (Exception localException)
		{
		}
		// Reached after success or failure; any exception skips the remaining requests without a
		// report. The friends list is loaded then, on the UI thread.
		this.activity.runOnUiThread(new Runnable()
		{
			public final void run()
			{
				new RenrenFriendsLoadTask(FriendsLoadThread.this.activity).execute();
			}
		});
		super.run();
	}
}
