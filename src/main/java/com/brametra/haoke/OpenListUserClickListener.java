package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

import com.brametra.haoke.types.ProfileInfo;
import com.brametra.haoke.types.TagList;

final class OpenListUserClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;
	private final int index;
	// the review page the row came in with: "more" replaces the activity's page with the next one
	private final TagList reviews;

	OpenListUserClickListener(BaseCheckinViewActivity activity, int index) {
		this.activity = activity;
		this.index = index;
		this.reviews = activity.checkinData.getReviews();
	}

	@Override
	public final void onClick(View v) {
		// The index is the row's position in its own review page.
		ProfileInfo info = (ProfileInfo) this.reviews.get(this.index);
		Intent i = new Intent();
		i.putExtra("intent_extra_user_id", info.getAvatar());
		i.setClass(this.activity.getBaseContext(), BaseUserInfoActivity.class);
		this.activity.startActivity(i);
	}
}
