/*
 * Validates the old and then the new password from the dialog, stopping at the first failure with
 * a toast; each must be non-empty and 6 to 16 characters long.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brametra.haoke.image.ToastUtil;

final class PasswordChangeListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PasswordChangeListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String oldPassword = this.activity.oldPasswordEdit.getText().toString();
		String newPassword = this.activity.newPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.show(this.activity.getBaseContext(), "请输入原密码");
		} else if ((oldPassword.length() < 6) || (oldPassword.length() > 16)) {
			ToastUtil.show(this.activity.getBaseContext(), "请输入6-16位的字符");
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.show(this.activity.getBaseContext(), "请输入新密码");
		} else if ((newPassword.length() < 6) || (newPassword.length() > 16)) {
			ToastUtil.show(this.activity.getBaseContext(), "请输入6-16位的字符");
		} else {
			// The pair goes into the state holder before both fields are cleared, so the values
			// survive the clearing; runTask code 5 is called last.
			this.activity.stateHolder.setPasswords(oldPassword, newPassword);
			activity.oldPasswordEdit.setText("");
			activity.newPasswordEdit.setText("");
			TabPersonInfoActivity.runTask(this.activity, 5);
		}
	}
}
