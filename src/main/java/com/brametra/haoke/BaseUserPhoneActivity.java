/*
 * Phone-number entry screen with a back button, one EditText, and a submit button handled by
 * UserNicknameSaveListener, plus a progress dialog that is built on first request and then reused.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class BaseUserPhoneActivity extends BaseActivity {
	private final String tag = "BaseUserSignupActivity";
	ProgressDialog progressDialog = null;
	
	/* Form Input */
	EditText phoneInput;

	/**
	 * Created on the first call with the register title and message, then reused. Only one dialog
	 * instance exists per activity, and dismissProgressDialog acts on that same one.
	 */
	ProgressDialog showProgressDialog() {
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.register_dialog_title);
			dialog.setMessage(getString(R.string.submitting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			progressDialog = dialog;
		}
		progressDialog.show();
		return progressDialog;
	}

	void dismissProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// dialog is no longer attached to a window
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_phonenumber);
		activityTag = "BaseUserSignupActivity";
		setBackButton(R.id.base_register_phonenumber_back);
		phoneInput = (EditText) findViewById(R.id.phonenumber);
		((Button) findViewById(R.id.register_submit)).setOnClickListener(new UserNicknameSaveListener(this));
	}
}
