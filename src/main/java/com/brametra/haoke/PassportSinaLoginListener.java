package com.brametra.haoke;

import com.brametra.haoke.config.ServiceHosts;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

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
			passport.app.oauthConsumer = new DefaultOAuthConsumer("YOUR_SINA_APP_KEY",
					"YOUR_SINA_APP_SECRET");

			passport.app.oauthProvider = new DefaultOAuthProvider(
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/request_token"),
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/access_token"),
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/authorize"));

			OAuthConsumer localOAuthCredentials = passport.app.oauthConsumer;
			// The returned URL is passed on as intent_extra_uri.
			String url = passport.app.oauthProvider.retrieveRequestToken(localOAuthCredentials, "");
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
