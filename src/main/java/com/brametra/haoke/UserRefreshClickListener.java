package com.brametra.haoke;

import android.view.View;

final class UserRefreshClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserRefreshClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openTodoList();
	}

}
