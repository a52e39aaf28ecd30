/*
 * Click handler for the activity tab that reads a user id from the clicked view and opens
 * BaseUserInfoActivity for that user.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class HuodongUserClickListener implements View.OnClickListener {
	HuodongUserClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View source) {
		// The id view is looked up inside the clicked view, so each row carries its own id; a view
		// without it throws on getText.
		TextView idHolder = (TextView) source.findViewById(R.id.tab_activity_user_id);
		String userId = idHolder.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
		intent.putExtra("intent_extra_user_id", userId);
		activity.startActivity(intent);
	}

	private TabHuodongActivity activity;
}
