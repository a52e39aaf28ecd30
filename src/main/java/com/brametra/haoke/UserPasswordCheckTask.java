package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.SimpleResponse;

/**
 * 检测密码
 */
final class UserPasswordCheckTask extends AsyncTask<Object, Integer, Boolean>
{
	/**
	 * 存储异常
	 */
	private Exception error;

	/**
	 * 窗口
	 */
	private BaseUserPasswordActivity activity;

	/**
	 * 构造函数
	 * @param activity 窗口
	 */
	UserPasswordCheckTask(final BaseUserPasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 检测密码正确性
	 * @return true 成功, false 失败
	 */
	private Boolean checkPassword()
	{
		try
		{
			final String password = activity.passwordInput.getText().toString();
			// The old password sent is the getTime() value (key "rid") of the login response, the
			// initial password of a new account. A null login response throws, and the catch below
			// reports it.
			final String oldPassword = activity.app.getCurrentUser().getTime();

			SimpleResponse response = activity.app.getSession().changePassword(oldPassword, password);
			// A null or not-ok response counts as failure with error left null, so the toast
			// receives null.
			if (response != null && response.isOk())
				return true;
			else
				return false;
		}
		catch (final Exception e)
		{
			if (activity.debugEnabled) Log.d("BaseUserSignupActivity", "Caught Exception logging in.", e);
			error = e;
			return false;
		}
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Boolean doInBackground(final Object... args)
	{
		return checkPassword();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled()
	{
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Boolean success)
	{	
		if (success.booleanValue())
		{
			// Needs the login response to be non-null again here, or onPostExecute throws on the UI
			// thread.
			ApiResponse response = activity.app.getCurrentUser();
			String userId = String.valueOf(response.getData()) + response.getTime();
			// Without phone binding (or in debug) the next screen opens at once. Otherwise the
			// binding SMS (user id and code) goes out, and its result opens the next screen.
			if (activity.debugEnabled || activity.noBindTel)
				activity.smsCallback.onSuccess();
			else
				activity.sms.sendSms(activity, "13800000000", userId, activity.smsCallback);
		}
		else
		{
			ToastUtil.show(activity, error);
		}
		// Buttons and progress are reset after both outcomes. onCancelled does nothing, so a
		// cancelled check leaves them unchanged.
		activity.nextButton.setEnabled(true);
		activity.submitButton.setEnabled(true);
		activity.dismissProgressDialog();
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{
		activity.showProgressDialog();
	}
}
