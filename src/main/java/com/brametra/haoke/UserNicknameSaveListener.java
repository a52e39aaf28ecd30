package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class UserNicknameSaveListener implements View.OnClickListener {
	private BaseUserPhoneActivity activity = null;

	UserNicknameSaveListener(BaseUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Only an empty phone number is rejected, so spaces pass. Each valid click starts a new
		// PhoneLoginTask.
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
			ToastUtil.showToast(activity.getBaseContext(), "请输入昵称");
			return;
		}
		new PhoneLoginTask(activity).execute();
	}
}
