/*
 * Cancels the dialog on click and touches nothing else, so no logout or other state change follows
 * from this button.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoLogoutCancelListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoLogoutCancelListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
