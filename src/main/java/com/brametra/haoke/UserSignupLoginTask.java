/*
 * Signs up a new user in the background from the entered nickname and the phone's device,
 * subscriber and line numbers, then logs the app in with the returned user. On success it marks
 * the profile changed and opens BaseUserPasswordActivity; on failure it shows the caught error.
 * The progress dialog is shown before the work starts and is dismissed after either outcome or on
 * cancel.
 */
package com.brametra.haoke;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;

final class UserSignupLoginTask extends AsyncTask {
	private Exception error;

	private BaseUserSignupActivity activity;

	UserSignupLoginTask(BaseUserSignupActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog();
	}//登陆提示框

	@Override
	protected void onCancelled() {
		activity.dismissProgressDialog();
	}//取消提示框

	@Override
	protected Object doInBackground(Object... args) {
		return loginInBackground();
	}

	private Boolean loginInBackground() {
		Boolean result;

		try {
			String nickname = activity.nicknameInput.getText().toString();

			final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			final String deviceId = tm.getDeviceId();
			final String subscriberId = tm.getSubscriberId();
			final String phoneNumber = tm.getLine1Number();

			activity.userInfo = activity.app.getSession().signUp(nickname, subscriberId, deviceId, phoneNumber);

			// The result is whatever app.login returns, and onPostExecute also needs userInfo to
			// be non-null before it treats the signup as a success.
			result = activity.app.login(activity.userInfo);

		} catch (Exception e) {
			if (activity.debugEnabled)
				Log.d("BaseUserSignupActivity", "Caught Exception logging in.", e);
			error = e;
			result = false;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if ((Boolean) result && activity.userInfo != null) {

			// 加载用户
			activity.app.markProfileChanged();

			// 下一步，扫描通讯录
			Intent intent = new Intent(activity.getBaseContext(), BaseUserPasswordActivity.class);

			// An extra with the value "1" is added only for an unchecked box; a checked box adds
			// no extra.
			if (!activity.findFriendsBox.isChecked()) {
				intent.putExtra("intent_extra_no_scan", "1");
			}

			if (!activity.bindTelBox.isChecked()) {
				intent.putExtra("intent_extra_no_bind_tel", "1");
			}

			activity.startActivity(intent);
			activity.finish();
		} else {

			ToastUtil.showError(activity, error);

		}
		activity.dismissProgressDialog();
	}
}
