/*
 * On confirm, calls unbindSina on the application and starts PersonInfoUpdateTask mode 7. It then
 * sets the status text to unbound and clears the activity's Sina-bound state.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	UnbindConfirmListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.app.unbindSina();
		new PersonInfoUpdateTask(this.activity, 7).execute();
		activity.sinaTips.setText("未绑定");
		TabPersonInfoActivity.clearSinaBound(this.activity);
	}
}
