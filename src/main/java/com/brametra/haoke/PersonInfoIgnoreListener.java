/*
 * Accepts a dialog button click and ignores it; the activity passed in is stored but never used.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoIgnoreListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoIgnoreListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
