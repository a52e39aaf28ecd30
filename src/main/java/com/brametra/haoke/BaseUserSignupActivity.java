/*
 * Nickname step of registration. It collects a nickname and three checkboxes, sends the submit and
 * next buttons to one shared SignupValidateClickListener, and offers a user-protocol dialog and a
 * login shortcut. The agreement checkbox listener receives the submit button as an argument.
 * showProgressDialog and dismissProgressDialog share one cached dialog instance.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.haoke.types.ApiResponse;

public class BaseUserSignupActivity extends BaseActivity {
	private final String tag = "BaseUserSignupActivity";
	ProgressDialog progressDialog = null;

	/* form input */
	EditText nicknameInput;
	CheckBox findFriendsBox;
	CheckBox agreeProtocolBox;
	CheckBox bindTelBox;
	private Button loginButton;
	Button nextButton;

	ApiResponse userInfo = null;
	/* user protocol dialog */
	private Dialog protocolDialog = null;
	private TextView protocolLink;

	/* verification and validation handling */
	private View.OnClickListener clickListener = new SignupValidateClickListener(this);

	/**
	 * Created once with the register title and reused on later calls, and dismissProgressDialog
	 * tolerates a window that has already gone.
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

	/**
	 * The layout is inflated and the dialog built only on the first call, then cached. Later calls
	 * just show it again, and its single negative button uses SignupDialogCancelListener.
	 */
	public final void showProtocolDialog() {
		if (protocolDialog == null) {
			View content = LayoutInflater.from(this).inflate(R.layout.tab_person_info_protocal, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("用户协议");
			builder.setView(content);
			builder.setNegativeButton("确定", new SignupDialogCancelListener(this));
			protocolDialog = builder.create();
		}
		protocolDialog.show();
	}

	/* creates the activity */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_nickname);
		activityTag = "BaseUserSignupActivity";

		loginButton = (Button) findViewById(R.id.base_register_nickname_login);
		nicknameInput = (EditText) findViewById(R.id.nickname);
		findFriendsBox = (CheckBox) findViewById(R.id.findfriends_by_contact);
		agreeProtocolBox = (CheckBox) findViewById(R.id.agree_user_protocal);
		protocolLink = (TextView) findViewById(R.id.lookup_user_protocal);
		bindTelBox = (CheckBox) findViewById(R.id.bindtel);
		nextButton = (Button) findViewById(R.id.base_register_nickname_next);
		// The submit button is a local rather than a field, so the agreement listener is handed it
		// directly.
		Button submitButton = (Button) findViewById(R.id.submit);

		submitButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		agreeProtocolBox.setOnCheckedChangeListener(new SignupAgreementCheckListener(this, submitButton));
		protocolLink.setOnClickListener(new SignupProtocolClickListener(this));
		loginButton.setOnClickListener(new UserSignupLoginClickListener(this));
	}

}
