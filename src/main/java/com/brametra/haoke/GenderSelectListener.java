/*
 * Maps the chosen item of a two-item gender dialog to the state holder: position 0 stores "1",
 * position 1 stores "2", and any other value changes nothing.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class GenderSelectListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	GenderSelectListener(final TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.stateHolder.setGender("1");
		} else if (which == 1) {
			this.activity.stateHolder.setGender("2");
		}
	}
}
