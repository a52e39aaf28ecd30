/*
 * Empty dialog button handler: the click does nothing beyond what the dialog itself does on a
 * button press.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoDismissListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoDismissListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
