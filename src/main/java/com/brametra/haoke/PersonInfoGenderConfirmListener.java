/*
 * Confirm callback for the gender dialog. It reads the chosen gender from the activity's
 * stateHolder and, when one is set, calls TabPersonInfoActivity.runTask with mode 3.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;

/**
 * Confirm button for the gender choice. A null choice stops the update and shows a toast.
 */
final class PersonInfoGenderConfirmListener implements
		DialogInterface.OnClickListener {
	PersonInfoGenderConfirmListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d("TabPersonInfoActivity", "clicked");
		// Null means no gender was picked, so nothing is sent.
		if (activity.stateHolder.getGender() == null) {
			ToastUtil.show(activity.getBaseContext(), "没有选择");
			return;
		}
		TabPersonInfoActivity.runTask(activity, 3);
	}

	/**
	 * Set once by the constructor, which assigns it above this declaration.
	 */
	private TabPersonInfoActivity activity;
}
