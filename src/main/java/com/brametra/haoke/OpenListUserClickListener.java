package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

import com.brametra.haoke.types.ProfileInfo;

final class OpenListUserClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;
	private final int index;

	OpenListUserClickListener(BaseCheckinViewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// The index is fixed when the listener is created, so the review list must still have that
		// position when the view is clicked.
		ProfileInfo info = (ProfileInfo) activity.checkinData.getVenueUser()
				.get(this.index);
		Intent i = new Intent();
		i.putExtra("intent_extra_user_id", info.getAvatar());
		i.setClass(this.activity.getBaseContext(), BaseUserInfoActivity.class);
		this.activity.startActivity(i);
	}
}
