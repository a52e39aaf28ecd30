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
				session = this.activity.app.getSession().loginWithThirdParty(this.activity.userId,
						this.activity.token, this.activity.tokenSecret,
						this.activity.gender, this.activity.userName, "1");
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
		this.activity.showProgressDialog();
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		if (result) {
			switch (step) {
			case 0:
				// The Sina binding is set to "1" before the user info step runs. A failure in a
				// later step leaves it set.
				this.activity.app.setSinaBinding("1");
				new WebViewAppLoginTask(activity, 1).execute();
				break;
			case 1:
				new WebViewAppLoginTask(activity, 2).execute();
				break;
			case 2:
				this.activity.app.login(session);
				// A new account comes with its initial password in time (the password tip), which
				// sends the user to BaseUserPasswordActivity with the tokens. Otherwise the main
				// screen opens. Either way this activity finishes.
				if(!TextUtils.isEmpty(session.getTime()))
				{
                     Intent intent=new Intent();
                     intent.setClass(activity.getBaseContext(), BaseUserPasswordActivity.class);
                     intent.putExtra("guideFeeds", activity.guideFeeds);
                     intent.putExtra("accessToken", activity.token);
                     intent.putExtra("accessSecret", activity.tokenSecret);
                     activity.startActivity(intent);
				}else
				{
				   this.activity.openHome();
				}
				activity.finish();
				this.activity.dismissProgressDialog();
				break;
			}
		} else {
			// Progress is hidden only here and after step 2.
			ToastUtil.showError(activity.getBaseContext(), error);
			this.activity.dismissProgressDialog();
		}
	}
}
