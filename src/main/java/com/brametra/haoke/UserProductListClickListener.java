/*
 * Click handler on the user info screen that forwards every tap, for any view, to openProductList
 * on the stored activity.
 */
package com.brametra.haoke;

import android.view.View;

final class UserProductListClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserProductListClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Hands the click to the activity's product list.
		activity.openProductList();
	}

}
