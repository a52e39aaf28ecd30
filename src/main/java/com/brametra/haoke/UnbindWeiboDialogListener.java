/*
 * Confirm handler for unbinding Tencent weibo that starts PersonInfoUpdateTask with type 11, then
 * at once clears the local binding and sets the tips text to unbound.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

//解绑微博：是否确定解绑对话框的监听
final class UnbindWeiboDialogListener implements
		android.content.DialogInterface.OnClickListener {

	private TabPersonInfoActivity activity;

	UnbindWeiboDialogListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		// 11：腾讯微博解绑
		new PersonInfoUpdateTask(activity, 11)
				.execute();
		activity.app.unbindTencent();
		activity.tqqTips.setText("未绑定");
		TabPersonInfoActivity.clearTqqBound(activity);
	}

}
