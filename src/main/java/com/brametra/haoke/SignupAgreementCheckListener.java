/*
 * Gates the signup buttons on the agreement box: checking it enables nextButton and the extra
 * button, and unchecking disables both. Either way the find-friends and bind-tel boxes are
 * cleared, so every change resets those options.
 */
package com.brametra.haoke;

import android.widget.Button;
import android.widget.CompoundButton;

final class SignupAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BaseUserSignupActivity activity;
	private final Button button;

	SignupAgreementCheckListener(BaseUserSignupActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.findFriendsBox.setChecked(false);
			this.activity.bindTelBox.setChecked(false);
			this.activity.nextButton.setEnabled(true);
			this.button.setEnabled(true);
		} else {
			this.activity.findFriendsBox.setChecked(false);
			this.activity.bindTelBox.setChecked(false);
			this.activity.nextButton.setEnabled(false);
			this.button.setEnabled(false);
		}
	}
}
