/*
 * Opens the to-do list screen for the signed-in user when tapped, passing the user id "self" as
 * its only extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class TodoClickListener implements View.OnClickListener {

	private TabPersonActivity activity;

	TodoClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseUserTodoListActivity.class);
		intent.putExtra("intent_extra_user_id", "self");
		activity.startActivity(intent);
	}

}
