package com.brametra.haoke;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;

/**
 * Runs one step of the login chain off the UI thread. Each successful step starts a new task for
 * the next one, in the order 0, 1, 2. A failure at any step ends the chain.
 */
final class WebViewAppLoginTask extends AsyncTask {

	private WebViewAppLoginActivity activity;

	private ApiResponse session;

	private int step;

	private Exception error;

	public WebViewAppLoginTask(WebViewAppLoginActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}

	private Boolean runStep() {
		Boolean result;
		try {
			// A step outside 0 to 2 does no work but still reports success.
			switch (this.step) {
			case 0:
				this.activity.login();
				break;
			case 1:
				this.activity.loadUserInfo();
				break;
			case 2:
				session = this.activity.app.getApi().oauthLogin(this.activity.userId,
						this.activity.accessToken, this.activity.accessSecret,
						this.activity.weiboNik, this.activity.weiboQQNik, "1");
				break;
			}
			result = true;
		} catch (Exception e) {
			error = e;
			result = false;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runStep();
	}

	@Override
	protected final void onCancelled() {

	}

	@Override
	protected final void onPreExecute() {
		this.activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		if (result) {
			switch (step) {
			case 0:
				// The login state is set to "1" before the user info step runs. A failure in a
				// later step leaves it set.
				this.activity.app.setLoginState("1");
				new WebViewAppLoginTask(activity, 1).execute();
				break;
			case 1:
				new WebViewAppLoginTask(activity, 2).execute();
				break;
			case 2:
				session.setLoginType("2");
				session.setLoginStatus("1");
				this.activity.app.setLoginInfo(session);
				// A non-empty password tip sends the user to BaseUserPasswordActivity with the
				// tokens. Otherwise the main screen opens. Either way this activity finishes.
				if(!TextUtils.isEmpty(session.getPasswordTip()))
				{
                     Intent intent=new Intent();
                     intent.setClass(activity.getBaseContext(), BaseUserPasswordActivity.class);
                     intent.putExtra("guideFeeds", activity.guideFeeds);
                     intent.putExtra("accessToken", activity.accessToken);
                     intent.putExtra("accessSecret", activity.accessSecret);
                     activity.startActivity(intent);
				}else
				{
				   this.activity.startMainActivity();
				}
				activity.finish();
				this.activity.hideProgress();
				break;
			}
		} else {
			// Progress is hidden only here and after step 2.
			ToastUtil.showError(activity.getBaseContext(), error);
			this.activity.hideProgress();
		}
	}
}
