/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored activity is never
 * read.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoCancelListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoCancelListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
