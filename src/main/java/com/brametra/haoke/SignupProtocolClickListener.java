/*
 * Click handler on the signup screen that opens the protocol dialog through showProtocolDialog on
 * every tap.
 */
package com.brametra.haoke;

import android.view.View;

final class SignupProtocolClickListener implements View.OnClickListener {
	private BaseUserSignupActivity activity;
	
	SignupProtocolClickListener(BaseUserSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.showProtocolDialog();
	}
}
