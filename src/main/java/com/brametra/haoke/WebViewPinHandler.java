/*
 * Receives page HTML from the web view and looks for a six-digit code after the marker text. When
 * it finds one, it opens TabPersonSinaFriendsListActivity with the code as intent_extra_verify,
 * passes guideFeeds on when set, and finishes the web view screen.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JavaScript bridge that extracts the authorization PIN from page HTML.
 */
public final class WebViewPinHandler {
	private WebViewActivity activity;

	public WebViewPinHandler(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public final void getHTML(String paramString) {
		String pin = getPin(paramString);
		// getPin returns either six digits or an empty string, so this length test only checks
		// whether a code was found.
		if (pin.length() == 6) {
			Intent localIntent = new Intent();
			localIntent.setClass(activity.getBaseContext(),
					TabPersonSinaFriendsListActivity.class);
			localIntent.putExtra("intent_extra_verify", pin);
			if (!TextUtils.isEmpty(activity.guideFeeds)) {
				localIntent.putExtra("guideFeeds", activity.guideFeeds);
			}
			activity.startActivity(localIntent);
			activity.finish();
		}
	}

	public final String getPin(String html) {
		String regExp = "获取到的授权码：<span[^0-9]*>([0-9]{6})</span>";
		Pattern pattern = Pattern.compile(regExp);
		Matcher matcher = pattern.matcher(html);
		if (matcher.find()) {
			return matcher.group(1);
		}

		return "";
	}
}
