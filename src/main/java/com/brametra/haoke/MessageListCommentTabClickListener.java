/*
 * Click handler that switches MessageListActivity to its comment tab. Unlike the more buttons, it
 * starts no load.
 */
package com.brametra.haoke;

import android.view.View;

final class MessageListCommentTabClickListener implements View.OnClickListener {
	private MessageListActivity activity;

	MessageListCommentTabClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The comment tab button just shows the comment tab again.
		activity.showCommentTab();
	}
}
