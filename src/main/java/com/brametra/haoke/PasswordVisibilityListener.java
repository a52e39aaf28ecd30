/*
 * Shows or hides the password field's text as the check box changes: checked shows plain text,
 * unchecked masks it.
 */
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

	PasswordVisibilityListener(BaseUserPasswordActivity activity)
	{
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
			this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		else
			this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// After the swap the field is redrawn and the cursor is set after the last character, so
		// typing goes on at the end.
		this.activity.passwordInput.postInvalidate();
		Editable text = this.activity.passwordInput.getText();
		Selection.setSelection(text, text.length());
	}
}
