/*
 * Opens the message list when a view is tapped, building the intent against the activity's base
 * context but starting it from the activity itself.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class MessageClickListener implements View.OnClickListener {
	private TabPersonActivity activity;

	MessageClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), MessageListActivity.class);
		activity.startActivity(intent);
	}

}
