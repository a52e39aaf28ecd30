package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class PasswordSubmitClickListener
	implements View.OnClickListener
{
	private BaseUserPasswordActivity activity;

	PasswordSubmitClickListener(BaseUserPasswordActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		String password = this.activity.passwordInput.getText().toString();
		// Only a password of 6 to 16 characters starts the check; empty or out-of-range input just
		// shows a toast. Both buttons are disabled while the check runs, and the task enables them
		// again.
		if (TextUtils.isEmpty(password))
			ToastUtil.showText(this.activity.getBaseContext(), "请输入密码");
		else if ((password.length() >= 6) && (password.length() <= 16))
		{
			this.activity.nextButton.setEnabled(false);
			this.activity.submitButton.setEnabled(false);
			new UserPasswordCheckTask(this.activity).execute(new Void[0]);
		}
		else
			ToastUtil.showText(this.activity.getBaseContext(), "请输入6-16位的字符");
	}
}
