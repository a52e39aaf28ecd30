/*
 * Takes the nickname typed in the dialog and rejects an empty one with a toast.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brametra.haoke.image.ToastUtil;

final class NicknameUpdateListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	NicknameUpdateListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String nikcName = this.activity.nickNameEdit.getText().toString();
		if (TextUtils.isEmpty(nikcName)) {
			ToastUtil.show(activity.getBaseContext(), "昵称不能为空");
		} else {
			// Stored before runTask code 2 is called, so the holder already has the new name when
			// that task starts.
			this.activity.stateHolder.setNickname(nikcName);
			TabPersonInfoActivity.runTask(this.activity, 2);
		}
	}
}
