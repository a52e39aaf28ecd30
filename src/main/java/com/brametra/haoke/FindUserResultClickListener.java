/*
 * Opens a user's profile from a search result row: the user id text view inside the row supplies
 * the value sent as "intent_extra_user_id".
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class FindUserResultClickListener implements View.OnClickListener {

	private BaseFindUserbyNameActivity activity;

	FindUserResultClickListener(BaseFindUserbyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// Each result row must carry a TextView with this id, otherwise the lookup returns null
		// and reading the text throws.
		TextView userIdText = (TextView) view
				.findViewById(R.id.base_userinfolistitem_UserID);
		Intent intent = new Intent();
		intent.putExtra("intent_extra_user_id", userIdText
				.getText().toString());
		intent.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
		activity.startActivity(intent);
	}

}
