package com.brametra.haoke;

import android.view.View;

final class UserInfoRefreshListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserInfoRefreshListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Hands the click to the activity's product list.
		activity.openProductList();
	}

}
