/*
 * Dialog button handler that closes the dialog it was clicked in and takes no other action,
 * whichever button index it receives.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	private TabNearbyLoadTask holder;
	
	DismissDialogListener(TabNearbyLoadTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
