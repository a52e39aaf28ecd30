package com.brametra.haoke;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JavaScript bridge that extracts the authorization PIN from page HTML.
 */
public final class AuthPinParser {
	private WebViewAppLoginActivity activity;

	public AuthPinParser(WebViewAppLoginActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 解析网页
	 */
	public final void getHTML(String html) {
		 // verifier is overwritten even when nothing matches, and then becomes empty.
		 activity.verifier = getPin(html);
		 // Only a six-digit match starts the login task.
		 if (activity.verifier.length()==6) {
			 new WebViewAppLoginTask(activity, 0).execute();
		 }
	}

	/**
	 * 获取授权码
	 */
	public final String getPin(String html) {
		// Matches the label, a span with no digits inside its tag, then exactly six digits. Only
		// the first match counts.
		String regExp = "获取到的授权码：<span[^0-9]*>([0-9]{6})</span>";
		Pattern pattern = Pattern.compile(regExp);
		Matcher matcher = pattern.matcher(html);
		if (matcher.find()) {
			return matcher.group(1);
		}

		// Empty rather than null, so callers can test the length directly.
		return "";
	}
}
