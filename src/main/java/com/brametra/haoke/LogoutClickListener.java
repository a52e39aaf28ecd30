/*
 * Click handler on the personal info screen. It calls the static showLogoutDialog on
 * TabPersonInfoActivity with the activity given at construction.
 */
package com.brametra.haoke;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

	private TabPersonInfoActivity activity;

	LogoutClickListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every click is forwarded to showLogoutDialog, and the view is unused.
	 */
	public final void onClick(View v) {
		TabPersonInfoActivity.showLogoutDialog(activity);
	}

}
