/*
 * Makes the login screen's password field show plain text or masked text to match the checkbox
 * state, and keeps the cursor at the end of the input.
 */
package com.brametra.haoke;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

//密码可见监听
final class PasswordVisibilityListener3 implements CompoundButton.OnCheckedChangeListener{
    
	private BaseUserLoginActivity activity;
	
	PasswordVisibilityListener3(BaseUserLoginActivity activity){
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 改变password字段是否可见
		if(isChecked)
			activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		activity.passwordInput.postInvalidate();

		Editable text = activity.passwordInput.getText();
		// This places the cursor after the last character, for example at 8 for an 8-character
		// password, so typing continues at the end.
		Selection.setSelection(text, text.length());
	}

}
