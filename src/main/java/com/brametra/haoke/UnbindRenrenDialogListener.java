/*
 * Confirm handler of the Renren unbind dialog. It logs out through sessionManager, starts
 * PersonInfoUpdateTask in mode 12, then resets the app's Renren binding, the row label and the
 * bound flag. All of this runs on the UI thread in that order, regardless of which button was
 * pressed.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

//人人网解绑：是否确定解绑对话框的监听
final class UnbindRenrenDialogListener implements android.content.DialogInterface.OnClickListener{

	private TabPersonInfoActivity activity;
	
	UnbindRenrenDialogListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Logs out of the Renren client first, then starts the server unbind (type 12). Local state is
	 * reset without waiting for the result.
	 */
	public final void onClick(DialogInterface dialog, int which) {
			activity.sessionManager.logout(activity);
			
            // 12：人人网解绑
            new PersonInfoUpdateTask(activity, 12).execute();
            activity.app.unbindRenren();
            activity.renrenTips.setText("未绑定");
            TabPersonInfoActivity.clearRenrenBound(activity);
        }

}
