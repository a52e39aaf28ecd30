package com.brametra.haoke;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener
	implements CompoundButton.OnCheckedChangeListener
{
	private BaseUserPasswordActivity activity;

	PasswordVisibilityListener(BaseUserPasswordActivity paramPasswordLoginActivity)
	{
		this.activity = paramPasswordLoginActivity;
	}

	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
	{
		// Checked shows the password as plain text; unchecked masks it again.
		if (paramBoolean)
			this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.activity.passwordInput.postInvalidate();
		// Moves the cursor to the end after the switch so typing continues after the last
		// character.
		Editable localEditable = this.activity.passwordInput.getText();
		Selection.setSelection(localEditable, localEditable.length());
	}
}
