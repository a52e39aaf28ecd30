package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that sends the message list activity back to its message tab.
 */
final class MessageListBackClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListBackClickListener(MessageListActivity paramInboxListActivity)
	{
		this.activity = paramInboxListActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.showMessageTab();
	}
}
