/*
 * Switches from signup to login: opens BaseUserLoginActivity, then finishes the signup activity so
 * back navigation does not return to it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class UserSignupLoginClickListener implements View.OnClickListener {
	private BaseUserSignupActivity activity;
	
	UserSignupLoginClickListener(BaseUserSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, BaseUserLoginActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
