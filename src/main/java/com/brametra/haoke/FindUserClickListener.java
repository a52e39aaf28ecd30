/*
 * Click handler that opens the find-user-by-name screen, passing the nickname field's current text
 * as the user name extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FindUserClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	FindUserClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, BaseFindUserbyNameActivity.class);
		// Read at click time, so an empty field sends an empty string.
		String name = this.activity.nickNameEdit.getText().toString();
		i.putExtra("intent_extra_user_name", name);
		this.activity.startActivity(i);
	}
}
