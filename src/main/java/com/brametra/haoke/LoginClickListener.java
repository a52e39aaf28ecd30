/*
 * Click handler for the login button that hands control to the login activity's attemptLogin
 * method.
 */
package com.brametra.haoke;

import android.view.View;

//登陆点击监听
final class LoginClickListener implements View.OnClickListener{
	
	private BaseUserLoginActivity activity;
	
	LoginClickListener(BaseUserLoginActivity activity){
		this.activity = activity;
	}
	
    public final void onClick(View v) {
        activity.attemptLogin();
    }

}
