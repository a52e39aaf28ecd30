/*
 * WebViewClient that, once each page finishes loading, runs a script passing the page's full HTML
 * to the JavaScript interface the screen registers as Methods.
 */
package com.brametra.haoke;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The weibo authorize pages (Sina bind, Sina login, Tencent) stay in their WebView, which a set
 * client does by default. Each loaded page is handed to the screen's "Methods" bridge, whose
 * getHTML looks for the six-digit code.
 */
public class WebViewClientHandler extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This needs JavaScript enabled and an interface named Methods added to the WebView.
		// Without them, the script does nothing on the Java side.
		view.loadUrl("javascript:window.Methods.getHTML(document.documentElement.outerHTML);");
	}
}
