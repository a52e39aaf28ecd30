/*
 * Opens the image viewer when its view is tapped, passing the user's lastLogin value as
 * intent_extra_uri. A null or empty value makes the tap do nothing.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class UserInfoAvatarClickListener implements View.OnClickListener {
	private BaseUserInfoActivity activity;

	UserInfoAvatarClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(this.activity.userState.getUser().getLastLogin())) {
			Intent intent = new Intent();
			intent.setClass(this.activity, ImageViewActivity.class);
			intent.putExtra("intent_extra_uri", this.activity.userState
					.getUser().getLastLogin());
			this.activity.startActivity(intent);
		}
	}
}
