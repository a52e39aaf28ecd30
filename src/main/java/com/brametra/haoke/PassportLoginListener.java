/*
 * Button handler that opens the login screen and finishes the current passport screen, so going
 * back does not return to it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PassportLoginListener implements View.OnClickListener {
	private BaseUserPassport passport = null;

	PassportLoginListener(BaseUserPassport base) {
		passport = base;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(passport.getBaseContext(), BaseUserLoginActivity.class);
		passport.startActivity(intent);
		passport.finish();
	}
}
