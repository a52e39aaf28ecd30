/*
 * Dialog button handler for TabPersonInfoActivity; a click cancels the dialog and has no other
 * effect on the activity.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

//取消对话框的监听
final class PersonInfoCancelListener2 implements
		android.content.DialogInterface.OnClickListener {

	private TabPersonInfoActivity activity;
	
	PersonInfoCancelListener2(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
