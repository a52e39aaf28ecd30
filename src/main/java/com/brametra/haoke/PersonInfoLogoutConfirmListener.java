/*
 * Dialog button handler that calls logout on the person info screen. It checks neither the dialog
 * nor which button was pressed.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoLogoutConfirmListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoLogoutConfirmListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 this.activity.logout();
	}
}
