/*
 * Click handler on the user info screen that calls openTodoList on every tap, for any view.
 */
package com.brametra.haoke;

import android.view.View;

final class UserTodoListClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserTodoListClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openTodoList();
	}

}
