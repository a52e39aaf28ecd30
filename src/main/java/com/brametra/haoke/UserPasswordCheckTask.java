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
			// The id sent to verifyPassword is the getTime() value of the session's last response.
			// A null last response throws, and the catch below reports it.
			final String userId = activity.session.getLastResponse().getTime();

			SimpleResponse response = activity.session.getApi().verifyPassword(userId, password);
			// A null or not-ok response counts as failure with error left null, so the toast
			// receives null.
			if (response != null && response.isOk())
				return true;
			else
				return false;
		}
		catch (final Exception e)
		{
			if (activity.debug) Log.d("BaseUserSignupActivity", "Caught Exception logging in.", e);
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
			//保存会话
			activity.session.save();
			// Needs the last response to be non-null again here, or onPostExecute throws on the UI
			// thread.
			ApiResponse response = activity.session.getLastResponse();
			String userId = String.valueOf(response.getData()) + response.getTime();
			activity.onPasswordVerified();
			// The SMS listener starts only in debug or when noBindTel is set.
			if (activity.debug || activity.noBindTel)
				activity.smsListener.start();
		}
		else
		{
			ToastUtil.show(activity, error);
		}
		// Buttons and progress are reset after both outcomes. onCancelled does nothing, so a
		// cancelled check leaves them unchanged.
		activity.nextButton.setEnabled(true);
		activity.submitButton.setEnabled(true);
		BaseUserPasswordActivity.hideProgress(activity);
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{
		BaseUserPasswordActivity.showProgress(activity);
	}
}
