/*
 * Cancels the owning dialog when its button is pressed; the held activity reference is not used
 * here.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoCloseListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoCloseListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
