/*
 * Starts the Sina OAuth login. It stores a new consumer and provider on the shared app object,
 * obtains a request token and its authorization URL, and then opens WebViewAppLoginActivity on
 * that URL with guideFeeds set to appLogin.
 */
package com.brametra.haoke;

import com.brametra.haoke.config.ServiceHosts;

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
		try {
			passport.app.oauthConsumer = new DefaultOAuthConsumer("YOUR_SINA_APP_KEY",
					"YOUR_SINA_APP_SECRET");

			passport.app.oauthProvider = new DefaultOAuthProvider(
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/request_token"),
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/access_token"),
					ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/authorize"));

			// Any exception here or above is only printed, and the current screen stays open,
			// because finish is reached only after startActivity.
			String url = passport.app.oauthProvider.retrieveRequestToken(passport.app.oauthConsumer, "");
			Intent intent = new Intent();
			intent.putExtra("guideFeeds", "appLogin");
			intent.setClass(passport.getBaseContext(),
					WebViewAppLoginActivity.class);
			intent.putExtra("intent_extra_uri", url);
			passport.startActivity(intent);
			passport.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
