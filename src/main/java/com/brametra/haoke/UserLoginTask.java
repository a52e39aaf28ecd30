package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;

/**
 * Logs in with the email and password fields off the UI thread, then saves the session and leaves
 * the screen on success.
 */
final class UserLoginTask extends AsyncTask<Object, Integer, Boolean>
{
	private BaseUserLoginActivity activity;
	/**
	 * 存储异常
	 */
	private Exception error;

	/**
	 * 构造函数
	 * @param activity 窗口
	 */
	UserLoginTask(final BaseUserLoginActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 登录
	 * @return true 成功, false 失败
	 */
	private Boolean login()
	{
		try
		{
			final String login = activity.emailInput.getText().toString();
			final String password = activity.passwordInput.getText().toString();

			// loginState is kept on the activity. app.login decides success, so when it returns
			// false without throwing, error stays null.
			activity.loginState = activity.app.getSession().login(login, password);
			return activity.app.login(activity.loginState);
		}
		catch (final Exception e)
		{
			if (activity.debugEnabled) Log.d("BaseUserLoginActivity", "Caught Exception logging in.", e);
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
		return login();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled()
	{
		BaseUserLoginActivity.dismissProgressDialog(activity);
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Boolean success)
	{
		if (success.booleanValue())
		{
			// app.login has already saved the session; the next guide step or home opens.
			activity.openNextGuideStep();
			activity.finish();
		}
		else
		{
			// error is null when app.login returned false without an exception.
			ToastUtil.show(activity.getBaseContext(), error);
		}

		BaseUserLoginActivity.dismissProgressDialog(activity);
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{
		BaseUserLoginActivity.showProgressDialog(activity);
	}
}
