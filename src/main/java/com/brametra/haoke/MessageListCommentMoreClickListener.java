/*
 * Click handler for a more button on MessageListActivity. It disables inboxGetMoreButton and
 * starts MessageListLoadTask in mode 3 on the activity.
 */
package com.brametra.haoke;

import android.view.View;

final class MessageListCommentMoreClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListCommentMoreClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		// Disabled first so a second tap cannot start another mode-3 load while this one is
		// queued.
		this.activity.inboxGetMoreButton.setEnabled(false);
		new MessageListLoadTask(this.activity, 3).execute();
	}
}
