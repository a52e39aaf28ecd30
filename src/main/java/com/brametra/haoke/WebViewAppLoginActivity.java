/*
 * Hosts a web authorization page, then completes an OAuth 1.0a login and reads the user's profile.
 * onCreate loads the page and exposes AuthPinParser to its scripts. login() reads verifier,
 * exchanges it for an access token through the app's shared provider and consumer, and stores
 * userId, token and tokenSecret. loadUserInfo needs those three fields to fetch userName and
 * gender. Both methods do their network work on the calling thread.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brametra.haoke.base.ApiClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WebViewAppLoginActivity extends BaseActivity {
	private OAuthProvider client;
	
	private OAuthConsumer credentials;
	private Boolean loggedIn;
	String verifier;
	ProgressDialog progressDialog = null;
	String guideFeeds = "";
	
    String token ="";
	String tokenSecret ="";
	String userId ="";
    String userName ="";
    String gender="";

	/**
	 * The dialog is built once and reused, so repeated calls show the same cancellable dialog.
	 */
	ProgressDialog showProgressDialog() {
		if (progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.loading));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			progressDialog = dialog;
		}
		progressDialog.show();
		return progressDialog;
	}

	void dismissProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 对话框已不在窗口上时忽略
		}
	}
	
	public final void login() throws Exception {

		client = this.app.oauthProvider;
		credentials = this.app.oauthConsumer;
		String verifierCode = verifier;
		
		try{
			// OAuth 1.0a mode makes the provider send the verifier with the access token request.
			client.setOAuth10a(true);
			client.retrieveAccessToken(credentials, verifierCode);
			loggedIn = true;
	          
		} catch (Exception e)//有时会出错
		{
			// 出错时重试
			retryCount-- ;
			// Each failure spends one try from retryCount and calls login() again. Starting from
			// 5, the fifth failed attempt drops the count to 0 and the exception is thrown. The
			// count is never reset, so later calls on the same activity get fewer tries.
			if(retryCount > 0)
			{
				this.login();
				loggedIn = false;
				return;
			}
			// 重试用尽时交给任务报错
			throw e;
		}
		try {
      		// The user id comes from the user_id parameter of the token response; if it is
      		// missing, the call throws and the login is marked as failed.
      		userId = client.getResponseParameters().get("user_id").first(); 
      		token = credentials.getToken();
    		tokenSecret = credentials.getTokenSecret();
		} catch (Exception e)
		{
			e.printStackTrace();
			loggedIn = false;
			throw e;
		}
		loggedIn = true;
	            
	}

	public final void loadUserInfo()
	{
		ApiClient apiClient = new ApiClient();
		List<BasicNameValuePair> bnvps = new ArrayList<BasicNameValuePair>();
		bnvps.add(new BasicNameValuePair("source",apiClient.appId));		    
		bnvps.add(new BasicNameValuePair("user_id",userId));
        
		// Posts the app id and the user id as form fields; any status other than 200 leaves
		// userName and gender as they were.
		HttpResponse httpResponse = apiClient.postForm(token,tokenSecret,"http://api.t.sina.com.cn/users/show.json",bnvps);
		
		
		int statusCode = httpResponse.getStatusLine().getStatusCode(); 
		if (HttpStatus.SC_OK == statusCode) {
			try{
			InputStream entityContent = httpResponse.getEntity().getContent();
			final Reader reader = new BufferedReader(new InputStreamReader(entityContent), 4000);
			
			// 长度未知（分块传输）时为 -1
			final StringBuilder sb = new StringBuilder(
					Math.max(0, (int) httpResponse.getEntity().getContentLength()));
			try
			{
				final char[] tmp = new char[1024];
				int l;
				// Reads in 1024-char chunks until the end of the stream; the reader is closed even
				// if reading fails.
				while ((l = reader.read(tmp)) != -1) {
					sb.append(tmp, 0, l);
				}
			} finally {
				reader.close();
			}

	     	String result = sb.toString();
	    	httpResponse.getEntity().consumeContent();
	    	
	    	JSONObject jobj = new JSONObject(result);

    		userName = jobj.getString("name");

    		// f 表示女性
	    	if(jobj.getString("gender").equalsIgnoreCase("f"))
	    	{
	    		gender = "2";
	    	}else{
	    		// Any other value, including an empty one, maps to "1".
	    		gender = "1";
	    	}   
			}catch(Exception e)
			{
				// Read and parse errors are only printed, so the fields can be left partly set,
				// for example userName filled while gender keeps its old value.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setBackButton(R.id.tab_person_finduser_bysina_Back);
		
		Intent getIntent = getIntent();
		if(getIntent.hasExtra("guideFeeds")){
			guideFeeds = getIntent.getStringExtra("guideFeeds");
		}
		
		WebView webView = (WebView)findViewById(R.id.getauth_from_sina_webview);
		
		if(getIntent().hasExtra("intent_extra_uri"))
		{
			String url = getIntent().getStringExtra("intent_extra_uri");		
			WebSettings ws = webView.getSettings();
			ws.setSupportZoom(true); 
			ws.setBuiltInZoomControls(true); 
			ws.setJavaScriptEnabled(true);
			webView.loadUrl(url);
	        webView.requestFocus();  
			webView.addJavascriptInterface(new AuthPinParser(this), "Methods");  
			webView.setWebViewClient(new WebViewClientHandler());
		}
	}
	
    private final int stateIdle= 0;
    private final int stateBusy = 1;
    private final int stateDone = 2;

    /**
     * Shared by all login() calls on this activity.
     */
    private int retryCount = 5;
}
