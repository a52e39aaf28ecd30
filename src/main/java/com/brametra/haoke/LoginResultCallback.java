/*
 * Moves on from the login screen after an SMS step, whichever way it ended: both callbacks open
 * the same next screen, stop the activity's sms helper and finish the activity. With noScan set,
 * the next screen is HaokeActivity with a welcome toast. Otherwise it is
 * BaseUserMaybeKnowListActivity, given the guideFeeds flag and the access token and secret held by
 * the activity.
 */
package com.brametra.haoke;

import android.content.Intent;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.util.phone.SmsResultCallback;

final class LoginResultCallback
	implements SmsResultCallback
{
	private BaseUserPasswordActivity activity;

	LoginResultCallback(BaseUserPasswordActivity paramPasswordLoginActivity)
	{
		this.activity = paramPasswordLoginActivity;
	}

	/**
	 * Failure takes exactly the same path as success, so the user moves on either way.
	 */
	public final void onFailure()
	{
		Intent localIntent = new Intent();
		if (this.activity.noScan)
		{
			localIntent.setClass(this.activity.getBaseContext(), HaokeActivity.class);
			ToastUtil.showText(this.activity.getBaseContext(), this.activity.getString(R.string.login_welcome_toast));
		}
		else
		{
			localIntent.setClass(this.activity.getBaseContext(), BaseUserMaybeKnowListActivity.class);
			localIntent.putExtra("guideFeeds", this.activity.guideFeeds);
			localIntent.putExtra("accessToken", this.activity.accessToken);
			localIntent.putExtra("accessSecret", this.activity.accessSecret);
		}
		this.activity.startActivity(localIntent);
		this.activity.sms.stop();
		this.activity.finish();
	}

	public final void onSuccess()
	{
		Intent localIntent = new Intent();
		if (this.activity.noScan)
		{
			localIntent.setClass(this.activity.getBaseContext(), HaokeActivity.class);
			ToastUtil.showText(this.activity.getBaseContext(), this.activity.getString(R.string.login_welcome_toast));
		}
		else
		{
			localIntent.setClass(this.activity.getBaseContext(), BaseUserMaybeKnowListActivity.class);
			localIntent.putExtra("guideFeeds", this.activity.guideFeeds);
			localIntent.putExtra("accessToken", this.activity.accessToken);
			localIntent.putExtra("accessSecret", this.activity.accessSecret);
		}
		this.activity.startActivity(localIntent);
		this.activity.sms.stop();
		this.activity.finish();
	}
}
