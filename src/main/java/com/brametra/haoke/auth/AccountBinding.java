/*
 * Renren OAuth helper. initialize opens the preferences store, and authorize shows a login WebView
 * in a dialog and catches the redirect. It then exchanges the code for tokens on a new thread and
 * saves them, and get reads a saved value back. initialize must run before the token exchange
 * completes and before get, since it is the only place that sets store. logout opens the
 * preferences itself, so it works without initialize.
 */
package com.brametra.haoke.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.exceptions.ApiException;

import org.json.JSONObject;

/**
 * 人人网连接：OAuth 2.0 授权（在对话框的网页里登录人人网），保存和清除登录凭证，供 RequestTask 调用接口。
 * The session is kept in its own preferences, so every screen's binding sees the same one.
 */
public class AccountBinding {
	static final String SECRET = "YOUR_RENREN_APP_SECRET";
	private static final String STORE = "renren_session";

	final String apiKey;
	/**
	 * Null until initialize runs.
	 */
	SharedPreferences store;

	public AccountBinding(String apiKey) {
		this.apiKey = apiKey;
	}

	public void initialize(Context context, Activity activity) {
		store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	/**
	 * Opens the Renren login page in a dialog. When the page sends the browser to redirectUrl with
	 * a code, the dialog closes and the code is exchanged for the token off the UI thread; then
	 * callback.onComplete runs on that thread.
	 */
	public void authorize(Activity activity, final AuthCallback callback, final String redirectUrl) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false for any other URL lets the WebView load it itself, so the login
				// pages stay inside the dialog.
				if (!url.startsWith(redirectUrl)) {
					return false;
				}
				dialog.dismiss();
				// For a redirect such as redirectUrl?code=abc, code is abc. A redirect without a
				// code parameter ends in onError and loads nothing.
				final String code = Uri.parse(url).getQueryParameter("code");
				if (code == null) {
					callback.onError(new ApiException("人人网授权失败"));
					return true;
				}
				// The token request does network I/O, so it runs on a plain thread instead of the
				// UI thread. The dialog has already been dismissed by this point.
				new Thread() {
					@Override
					public void run() {
						try {
							JSONObject json = new JSONObject(new ApiV1Client().getRenrenAccessToken(
									"authorization_code", code, apiKey, SECRET, redirectUrl));
							// All three values are read before commit, so a reply missing user.id
							// throws and nothing is saved. refresh_token uses optString, so a
							// reply without it still succeeds.
							store.edit().putString("access_token", json.getString("access_token"))
									.putString("refresh_token", json.optString("refresh_token"))
									.putString("user_id", json.getJSONObject("user").getString("id"))
									.commit();
						} catch (Exception e) {
							callback.onError(e);
							return;
						}
						// onComplete sits outside the try, so an exception thrown by the callback
						// itself is not reported through onError.
						callback.onComplete();
					}
				}.start();
				return true;
			}
		});
		webView.loadUrl(ServiceHosts.resolve("https://graph.renren.com/oauth/authorize")
				+ "?client_id=" + apiKey + "&response_type=code&display=touch"
				+ "&redirect_uri=" + Uri.encode(redirectUrl));
		// requestWindowFeature must be called before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(webView);
		dialog.show();
	}

	/** Forgets the session and the login page's cookies, so the next authorize asks again. */
	public void logout(Context context) {
		context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().clear().commit();
		CookieManager.getInstance().removeAllCookies(null);
	}

	/**
	 * Returns null for a key that was never saved, and throws if initialize has not run.
	 */
	String get(String key) {
		return store.getString(key, null);
	}
}
