/*
 * Checks the signup form before submitting. An empty nickname is rejected first, then the protocol
 * box must be checked. Only when both pass does a new UserSignupLoginTask run; otherwise a toast
 * names the missing step.
 */
package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class SignupValidateClickListener implements View.OnClickListener {
	private BaseUserSignupActivity activity;
	
	SignupValidateClickListener(BaseUserSignupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String nickname = this.activity.nicknameInput.getText().toString();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.show(this.activity.getBaseContext(), "请输入昵称");
			return;
		}
		if (this.activity.agreeProtocolBox.isChecked()) {
			new UserSignupLoginTask(this.activity).execute(new Void[0]);
		} else {
			ToastUtil.show(this.activity.getBaseContext(), "请确认用户协议");
		}
	}
}
