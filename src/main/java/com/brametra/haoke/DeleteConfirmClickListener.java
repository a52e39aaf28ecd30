/*
 * Click handler that builds and shows a delete confirmation dialog on the checkin screen;
 * ConfirmDeleteListener runs the delete and CancelDeleteListener only dismisses.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {
	/**
	 * Package-visible so ConfirmDeleteListener can reach the activity through this listener.
	 */
	final BaseCheckinViewActivity activity;

	DeleteConfirmClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder relogin = new AlertDialog.Builder(this.activity);
		relogin.setTitle("删除新鲜事");
		relogin.setMessage("您真的要删除这条新鲜事");
		relogin.setPositiveButton("确定", new ConfirmDeleteListener(this));
		relogin.setNegativeButton("取消", new CancelDeleteListener(this));
		relogin.create().show();
	}
}
