/*
 * Dialog button handler that takes no action for any button.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoNoopDialogListener implements DialogInterface.OnClickListener {
	PersonInfoNoopDialogListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// do nothing
	}

	private TabPersonInfoActivity activity;
}
