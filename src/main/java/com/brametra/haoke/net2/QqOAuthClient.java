/*
 * Runs the signpost OAuth 1.0 flow against the open.t.qq.com endpoints, each URL passed through
 * ServiceHosts.resolve, and signs calls to the idol-list API. consumer and provider are
 * per-instance state shared by all three methods. requestToken leaves the request token on
 * consumer, getAccessToken reloads that token from preferences before it exchanges the verifier,
 * and getFriendsList replaces it with the access token it is given. Failures are printed and
 * turned into an empty map or the string "false" instead of being thrown.
 */
package com.brametra.haoke.net2;

import android.content.Context;

import com.brametra.haoke.MainApplication;
import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.net.HttpApiClient;

import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 腾讯微博 OAuth 1.0 客户端：取未授权的 request token，用授权码换 access token，取收听的人。
 */
public class QqOAuthClient {
	private OAuthConsumer consumer = new DefaultOAuthConsumer(
			"YOUR_TENCENT_APP_KEY", "YOUR_TENCENT_APP_SECRET");
	private OAuthProvider provider = new DefaultOAuthProvider(
			ServiceHosts.resolve("https://open.t.qq.com/cgi-bin/request_token"),
			ServiceHosts.resolve("https://open.t.qq.com/cgi-bin/access_token"),
			ServiceHosts.resolve("https://open.t.qq.com/cgi-bin/authorize"));

	/**
	 * 取 request token。The user then authorizes in a web page that shows the code (no callback).
	 * Returns oauth_token and oauth_token_secret, or an empty map when the request fails.
	 */
	public Map<String, String> requestToken() {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// OUT_OF_BAND sends the "oob" callback, so the provider shows the user a verifier code
			// to type back in rather than redirecting.
			provider.retrieveRequestToken(consumer, OAuth.OUT_OF_BAND);
			result.put("oauth_token", consumer.getToken());
			result.put("oauth_token_secret", consumer.getTokenSecret());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用授权码换 access token. The request token and secret are the ones BaseActivity saved in the
	 * app preferences. Returns oauth_token, oauth_token_secret and name (the Tencent account), or
	 * an empty map when the exchange fails.
	 */
	public Map<String, String> getAccessToken(Context context, String verifier) {
		Map<String, String> result = new HashMap<String, String>();
		MainApplication app = (MainApplication) context.getApplicationContext();
		consumer.setTokenWithSecret(app.getPreference("not_auth_request_token"),
				app.getPreference("not_auth_request_request"));
		// OAuth 1.0a mode sends the verifier as oauth_verifier with the access-token request.
		provider.setOAuth10a(true);
		try {
			provider.retrieveAccessToken(consumer, verifier);
			result.put("oauth_token", consumer.getToken());
			result.put("oauth_token_secret", consumer.getTokenSecret());
			// getResponseParameters holds the extra fields of the access-token reply beyond the
			// token and secret; name is null when the reply has no name field.
			result.put("name", provider.getResponseParameters().getFirst("name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取收听的人：the account names, comma separated, from every page of the idol list. Returns
	 * "false" when a request fails.
	 */
	public String getFriendsList(String token, String secret) {
		consumer.setTokenWithSecret(token, secret);
		StringBuilder names = new StringBuilder();
		try {
			int start = 0;
			while (true) {
				// sign adds the OAuth parameters to the query. reqnum asks for pages of 200 names,
				// and startindex is the offset of the first name on the page.
				String url = consumer.sign(ServiceHosts.resolve("http://open.t.qq.com/api/friends/idollist")
						+ "?format=json&reqnum=200&startindex=" + start);
				// A reply without data or info throws JSONException, which ends in the catch and
				// discards the names already gathered.
				JSONObject data = new JSONObject(new HttpApiClient().fetchText(new HttpGet(url)))
						.getJSONObject("data");
				JSONArray info = data.getJSONArray("info");
				for (int i = 0; i < info.length(); i++) {
					if (names.length() > 0)
						names.append(',');
					names.append(info.getJSONObject(i).getString("name"));
				}
				// hasnext 为 0 表示还有下一页
				if (data.getInt("hasnext") != 0 || info.length() == 0)
					break;
				// Example: pages of 200, 200 and 50 names are fetched at offsets 0, 200 and 400. A
				// page with no names also stops the loop, so a zero offset step cannot repeat
				// forever.
				start += info.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		return names.toString();
	}
}
