/*
 * Button handler that opens the signup screen and finishes the current passport screen, so going
 * back does not return to it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PassportSignupListener implements View.OnClickListener {
	private BaseUserPassport passport = null;

	PassportSignupListener(BaseUserPassport activity) {
		passport = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(passport.getBaseContext(), BaseUserSignupActivity.class);
		passport.startActivity(intent);
		passport.finish();
	}
}
