/*
 * Click handler that opens the user info screen for the checkin's owner, whose user id is read
 * from the checkin's address field.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class OpenOwnerClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenOwnerClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		// Unlike the other open handlers, this one has no empty check, so an empty id is passed
		// on.
		i.putExtra("intent_extra_user_id",
				activity.checkinData.getCheckin().getAddress());
		i.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
		activity.startActivity(i);
	}
}
