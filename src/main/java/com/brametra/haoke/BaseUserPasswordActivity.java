/*
 * Password step of registration. It shows the login id from the app and sends both the submit and
 * next buttons to one PasswordSubmitClickListener. A checkbox goes to PasswordVisibilityListener.
 * Intent extras set noScan, noBindTel and the access pair before any view lookup. The flags,
 * access pair, SMS helper and progress-dialog methods are package-visible beside the listeners
 * built with this activity.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.haoke.util.phone.SMS;
import com.brametra.haoke.util.phone.SmsResultCallback;

public class BaseUserPasswordActivity extends BaseActivity {
	private final String tag = "BaseUserSignupActivity";
	ProgressDialog progressDialog = null;
	
	EditText passwordInput;
	/* toggles password visibility */
	private CheckBox showPasswordBox;

	private TextView haokeIdText;

	Button submitButton;
	Button nextButton;

	/* Verification Handling */
	SMS sms = new SMS();

	/* flags passed by the launching intent */
	boolean noScan = false;
	boolean noBindTel = false;

	String guideFeeds = "";
	String accessToken = "";
	String accessSecret = "";

	/**
	 * Created during field initialisation with this activity, before onCreate runs.
	 */
	SmsResultCallback smsCallback = new LoginResultCallback(this);

	/**
	 * Builds the indeterminate, cancelable dialog on the first call and reuses it afterwards, so
	 * repeated submits show one instance instead of creating new ones.
	 */
	ProgressDialog showProgressDialog() {
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.submitting));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			progressDialog = dialog;
		}
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Once set, noBindTel stays true; nothing here clears it.
	 */
	void skipBindTel() {
		noBindTel = true;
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
		setContentView(R.layout.base_register_password);
		activityTag = "BaseUserSignupActivity";

		// Only the presence of each extra matters and its value is ignored, so even a false
		// boolean extra sets the flag.
		if (this.getIntent().hasExtra("intent_extra_no_scan"))
			noScan = true;

		if (this.getIntent().hasExtra("intent_extra_no_bind_tel"))
			noBindTel = true;

		Intent intent = getIntent();
		if (intent.hasExtra("guideFeeds")) {
			guideFeeds = intent.getStringExtra("guideFeeds");
			if ("appLogin".equalsIgnoreCase(guideFeeds)) {
				if (intent.hasExtra("accessToken"))
					accessToken = intent.getStringExtra("accessToken");
				if (intent.hasExtra("accessSecret"))
					accessSecret = intent.getStringExtra("accessSecret");
			}
		}

		// Checked after the extras are read but before any view lookup, so an early exit leaves
		// the buttons without listeners. The return is needed because finish() alone does not stop
		// onCreate.
		if (app == null || app.getCurrentUser() == null) {
			finish();
			return;
		}

		passwordInput = (EditText) findViewById(R.id.password);
		haokeIdText = (TextView) findViewById(R.id.haoke_id_text);
		nextButton = (Button) findViewById(R.id.base_register_password_next);
		showPasswordBox = (CheckBox) findViewById(R.id.show_password);
		// One listener instance serves both submit and next, so either button takes the same path.
		PasswordSubmitClickListener nextClickListener = new PasswordSubmitClickListener(this);

		String haokeId = app.getLoginId();
		haokeIdText.setText(haokeId);

		submitButton = (Button) findViewById(R.id.register_submit);
		submitButton.setOnClickListener(nextClickListener);
		nextButton.setOnClickListener(nextClickListener);

		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns false without calling super, skipping the Activity's default key handling for
		// all keys.
		return false;
	}
}
