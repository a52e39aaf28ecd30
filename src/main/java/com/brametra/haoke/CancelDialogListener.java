/*
 * Dialog button handler for TabPersonInfoActivity that responds to a click by cancelling the
 * dialog and doing nothing else.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

//取消对话框的监听
final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	private TabPersonInfoActivity activity;

	CancelDialogListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
