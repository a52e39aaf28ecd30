/*
 * Entry screen that gives the login, signup and sina buttons each their own listener, built with
 * this activity, and closes itself on the first back press.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

public class BaseUserPassport extends BaseActivity {
	private final String tag = "BaseUserPassport";
	private android.widget.Button loginButton;
	private android.widget.Button signupButton;

	// sina login button
	private android.widget.Button sinaButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_user_passport);
		activityTag = tag;
		// The debug logs are numbered in the order the listeners are attached, so the last number
		// logged shows how far onCreate got.
		if (debugEnabled)
			Log.d(tag, "start");
		loginButton = (Button) findViewById(R.id.user_passport_login);
		signupButton = (Button) findViewById(R.id.user_passport_signup);
		sinaButton = (Button) findViewById(R.id.user_passport_sina);
		if (debugEnabled)
			Log.d(tag, "onCreate:1");
		loginButton.setOnClickListener(new PassportLoginListener(this));
		if (debugEnabled)
			Log.d(tag, "onCreate:2");
		signupButton.setOnClickListener(new PassportSignupListener(this));
		if (debugEnabled)
			Log.d(tag, "onCreate:3");
		sinaButton.setOnClickListener(new PassportSinaLoginListener(this));
		if (debugEnabled)
			Log.d(tag, "onCreate:4");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (debugEnabled)
			Log.d(tag, "onKeyDown");
		// Only a first KEYCODE_BACK event, with repeat count 0, finishes the screen. Held-key
		// repeats and all other keys do nothing, and false is returned in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (debugEnabled)
				Log.d(tag, "finishing");
			finish();
		}
		return false;
	}
}
