/*
 * Click handler for views that carry a user id in their tag; it opens that user's info screen.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class OpenUserTagClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenUserTagClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be a String or null; a null or empty tag makes the click do nothing.
		String userId = (String) v.getTag();

		if (!TextUtils.isEmpty(userId)) {
			Intent i = new Intent();
			i.putExtra("intent_extra_user_id", userId);
			i.setClass(this.activity.getBaseContext(), BaseUserInfoActivity.class);
			this.activity.startActivity(i);
		}
	}
}
