/*
 * Click handler for a dialog button with an empty body; only the dialog's own button handling
 * takes effect.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoNoopListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoNoopListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
