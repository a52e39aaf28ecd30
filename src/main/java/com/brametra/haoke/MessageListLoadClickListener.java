package com.brametra.haoke;

import android.view.View;

final class MessageListLoadClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListLoadClickListener(MessageListActivity paramInboxListActivity)
	{
		this.activity = paramInboxListActivity;
	}

	public final void onClick(View paramView)
	{
		// Disabled first so a second tap cannot start another mode-4 load while this one is
		// queued.
		this.activity.commentGetMoreButton.setEnabled(false);
		new MessageListLoadTask(this.activity, 4).execute(new Void[0]);
	}
}
