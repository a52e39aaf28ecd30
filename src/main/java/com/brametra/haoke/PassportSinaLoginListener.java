package com.brametra.haoke;

import a.a.a.c;
import a.a.e.b_2;

import android.content.Intent;
import android.view.View;

final class PassportSinaLoginListener implements View.OnClickListener {
	private BaseUserPassport passport = null;

	PassportSinaLoginListener(BaseUserPassport baseUserPassport) {
		passport = baseUserPassport;
	}

	@Override
	public final void onClick(View view) {
		// Any failure here is only printed, and the screen then stays open.
		try {
			passport.oauth.consumer = new b_2("YOUR_SINA_APP_KEY",
					"YOUR_SINA_APP_SECRET");

			passport.oauth.provider = new c(
					"http://api.t.sina.com.cn/oauth/request_token",
					"http://api.t.sina.com.cn/oauth/access_token",
					"http://api.t.sina.com.cn/oauth/authorize");

			b_2 localOAuthCredentials = passport.oauth.consumer;
			// The returned URL is passed on as intent_extra_uri.
			String url = passport.oauth.provider.a(localOAuthCredentials, "");
			Intent mIntent = new Intent();
			mIntent.putExtra("guideFeeds", "appLogin");
			mIntent.setClass(passport.getBaseContext(),
					WebViewAppLoginActivity.class);
			mIntent.putExtra("intent_extra_uri", url);
			passport.startActivity(mIntent);
			// Finished so that back does not return here. This is reached only when no exception
			// was thrown.
			passport.finish();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
