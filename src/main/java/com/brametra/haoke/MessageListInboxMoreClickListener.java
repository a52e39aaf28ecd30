/*
 * Click handler for a more button on MessageListActivity. It disables commentGetMoreButton and
 * starts MessageListLoadTask in mode 4 on the activity.
 */
package com.brametra.haoke;

import android.view.View;

final class MessageListInboxMoreClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListInboxMoreClickListener(MessageListActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		// Disabled first so a second tap cannot start another mode-4 load while this one is
		// queued.
		this.activity.commentGetMoreButton.setEnabled(false);
		new MessageListLoadTask(this.activity, 4).execute();
	}
}
