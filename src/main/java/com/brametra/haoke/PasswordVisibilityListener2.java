/*
 * Toggles the new-password field between clear and masked text from a check box. The caret is kept
 * at the end of the text after each switch.
 */
package com.brametra.haoke;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
	private TabPersonInfoActivity activity;
	
	PasswordVisibilityListener2(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    if(isChecked){
	    	//设置EditText的密码 可见
	    	this.activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	    }else{
	    	//设置EditText的密码隐藏
	    	this.activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    }
	    // postInvalidate queues a redraw so the new masking is shown.
	    this.activity.newPasswordEdit.postInvalidate();
	    //切换后将EditText光标置于最后
	    Editable etable = this.activity.newPasswordEdit.getText();
	    // A selection at length() with no range puts the caret after the last character; an empty
	    // field gives position 0.
	    Selection.setSelection(etable, etable.length());
	}
}
