/*
 * Loads the page named in intent_extra_uri into a web view with zoom and JavaScript on, registers
 * a WebViewPinHandler under the name "Methods" and attaches a WebViewClientHandler. guideFeeds
 * takes the intent's value or stays empty when the extra is absent. Without a URI extra the view
 * stays blank.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity {
	String guideFeeds = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setBackButton(R.id.tab_person_finduser_bysina_Back);

		Intent getIntent = getIntent();
		if (getIntent.hasExtra("guideFeeds")) {
			guideFeeds = getIntent.getStringExtra("guideFeeds");
		}

		WebView webView = (WebView) findViewById(R.id.getauth_from_sina_webview);

		if (getIntent().hasExtra("intent_extra_uri")) {
			String url = getIntent().getStringExtra("intent_extra_uri");
			WebSettings ws = webView.getSettings();
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(true);
			ws.setJavaScriptEnabled(true);
			webView.loadUrl(url);
			webView.requestFocus();
			webView.addJavascriptInterface(new WebViewPinHandler(this),
					"Methods");
			webView.setWebViewClient(new WebViewClientHandler());
		}
	}
}
