/*
 * Calls showMessageTab on the activity given at construction. No load starts from this handler,
 * and the clicked view is ignored.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that sends the message list activity back to its message tab.
 */
final class MessageListInboxTabClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListInboxTabClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		this.activity.showMessageTab();
	}
}
