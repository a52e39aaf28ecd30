/*
 * Shows the Tencent authorization page in a web view titled for Tencent, exposes TencentPinParser
 * to page scripts as "Methods" and attaches a WebViewClientHandler. The back button is handled by
 * EnableBroadcastClickListener. hasGuideFeeds records only whether a guideFeeds extra was present,
 * not its value.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class WebViewForTencentActivity extends BaseActivity {
	boolean hasGuideFeeds = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		TextView nickTitle = (TextView)findViewById(R.id.tab_person_finduser_bysina_tips);
		nickTitle.setText("获得腾讯授权");
		
	    ImageButton back = (ImageButton)findViewById(R.id.tab_person_finduser_bysina_Back);
	    back.setOnClickListener(new EnableBroadcastClickListener(this));
      
	    if(getIntent().hasExtra("guideFeeds"))
	    {
	    	hasGuideFeeds = true;
	    }
	    
		WebView webView = (WebView)findViewById(R.id.getauth_from_sina_webview);
		
		// Without intent_extra_uri no page is loaded and the view stays blank.
		if(getIntent().hasExtra("intent_extra_uri"))
		{
			String url = getIntent().getStringExtra("intent_extra_uri");		
			WebSettings ws = webView.getSettings();
			ws.setSupportZoom(true); 
			ws.setBuiltInZoomControls(true); 
			ws.setJavaScriptEnabled(true);
			webView.loadUrl(url);
	        webView.requestFocus();  
			webView.addJavascriptInterface(new TencentPinParser(this), "Methods");  
			webView.setWebViewClient(new WebViewClientHandler());
		}
	}

}
