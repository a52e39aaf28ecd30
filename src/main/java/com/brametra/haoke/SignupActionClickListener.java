package com.brametra.haoke;

import android.view.View;

final class SignupActionClickListener implements View.OnClickListener {
	private BaseUserSignupActivity activity;
	
	SignupActionClickListener(BaseUserSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.showProtocolDialog();
	}
}
