/*
 * Click handler whose onClick is empty, so a tap on its view has no effect.
 */
package com.brametra.haoke;

import android.view.View;

final class UserInfoNoOpClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;

	UserInfoNoOpClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
