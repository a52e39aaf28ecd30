/*
 * Opens the user feed list screen for the person tab, passing the literal "self" as the user id
 * together with display type 1.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonFeedClickListener implements View.OnClickListener {

	private TabPersonActivity activity;
	
	PersonFeedClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseUserFeedListActivity.class);
		// "self" is passed instead of a real id, so the list screen must accept that literal.
		intent.putExtra("intent_extra_user_id", "self");
		intent.putExtra("intent_extra_display_type", 1);
		activity.startActivity(intent);
	}

}
