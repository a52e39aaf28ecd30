/*
 * Login screen. It prefills the email field from the app's saved login id and wires two submit
 * buttons to one shared LoginClickListener, a show-password checkbox and a register button.
 * attemptLogin starts a UserLoginTask only when both fields are non-empty. The static helpers show
 * and dismiss a single progress dialog that is built lazily and kept on the activity.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;

public class BaseUserLoginActivity extends BaseActivity {
	EditText emailInput;
	EditText passwordInput;
	private CheckBox showPasswordCheck;
	private Button registerButton;
	private final String logTag = "BaseUserLoginActivity";
	/**
	 * Created on the first showProgressDialog call and reused on every later one.
	 */
	ProgressDialog progressDialog = null;
	ApiResponse loginState = null;

	/**
	 * Builds an indeterminate, cancelable dialog only the first time, then shows it and returns
	 * the same instance on each call.
	 */
	static ProgressDialog showProgressDialog(BaseUserLoginActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setTitle(R.string.login_dialog_title);
			dialog.setMessage(activity.getString(R.string.login_dialog_message));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			activity.progressDialog = dialog;
		}
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/**
	 * Must follow showProgressDialog. Only IllegalArgumentException is caught, so a dialog that
	 * was never created would throw.
	 */
	static void dismissProgressDialog(BaseUserLoginActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 对话框所在窗口已不存在时忽略
		}
	}

	/**
	 * If either field is empty, the user gets a toast and no task starts.
	 */
	protected final void attemptLogin() {
		String email = this.emailInput.getText().toString();
		String password = this.passwordInput.getText().toString();
		if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
			new UserLoginTask(this).execute();

		} else {
			ToastUtil.show(this.getBaseContext(), "请输入用户名和密码");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.base_login);
		activityTag = logTag;

		emailInput = (EditText) findViewById(R.id.email);
		passwordInput = (EditText) findViewById(R.id.password);
		showPasswordCheck = (CheckBox) findViewById(R.id.show_password);
		registerButton = (Button) findViewById(R.id.base_login_reg);
		
		// Fills the email field only when a saved login id exists.
		String userEmail = app.getLoginId();
		if (!TextUtils.isEmpty(userEmail)) {
			this.emailInput.setText(userEmail);
		}

		Button loginButton = (Button) this.findViewById(R.id.login_submit);

		// One listener instance serves both the login_submit and base_login_submit buttons.
		LoginClickListener loginListener = new LoginClickListener(this);
		loginButton.setOnClickListener(loginListener);
		((Button) this.findViewById(R.id.base_login_submit)).setOnClickListener(loginListener);

		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener3(this));
		
		registerButton.setOnClickListener(new SignupNavListener(this));

	}

}
