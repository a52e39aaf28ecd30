/*
 * Dialog button handler that starts PersonInfoUpdateTask in mode 6 for the person info screen. It
 * does so whatever button index it receives, and the dialog argument is unused.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoPhoneBindListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoPhoneBindListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new PersonInfoUpdateTask(this.activity, 6).execute(new Void[0]);
	}
}
