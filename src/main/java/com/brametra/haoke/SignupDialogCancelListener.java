/*
 * Cancels the signup dialog that owns the button; the signup activity passed in is kept but never
 * read.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class SignupDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	private BaseUserSignupActivity activity;
	
	SignupDialogCancelListener(BaseUserSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
