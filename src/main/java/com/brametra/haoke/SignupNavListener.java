/*
 * Switches from login to signup by starting BaseUserSignupActivity and finishing the login
 * activity, which removes the login screen from the back stack.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

//注册导航监听
final class SignupNavListener implements View.OnClickListener{
	
	private BaseUserLoginActivity activity;
	
	SignupNavListener(BaseUserLoginActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BaseUserSignupActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
