package com.brametra.haoke;

import android.view.View;

final class MessageListRefreshListener implements View.OnClickListener {
	private MessageListActivity activity;

	MessageListRefreshListener(MessageListActivity messageListActivity) {
		activity = messageListActivity;
	}

	@Override
	public final void onClick(View view) {
		// The refresh button just shows the comment tab again.
		activity.showCommentTab();
	}
}
