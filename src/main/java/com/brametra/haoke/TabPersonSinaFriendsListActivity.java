/*
 * Imports the user's Sina Weibo follow list and then shows the matching users as a list. onCreate
 * picks a SinaFriendsLoadTask mode from the intent: modeFirst when a verifier is present, then
 * modeSecond for an app login carrying a token and secret, otherwise modeThird if the account is
 * already bound to Sina. login turns the verifier into an access token and secret, and
 * fetchFriendIds uses that pair to page through the follows and send them to the session.
 * userLoaded and friendsLoaded report the outcome of each step, and the static helpers manage the
 * dialog and the list for code outside the class.
 */
package com.brametra.haoke;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.haoke.base.ApiClient;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.brametra.haoke.base.ItemAdapter;
import com.brametra.haoke.base.ViewItem;
import com.brametra.haoke.image.AsyncImageLoader;
import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.types.User;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;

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
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TabPersonSinaFriendsListActivity extends BaseActivity {
	private final String tag = "TabPersonSinaFriendsListActivity";
	ProgressDialog progressDialog = null;
	LinearLayoutForListView listView;
	Button nextButton;
	TextView tipsText;

	/**
	 * Taken from the user_id response parameter after a successful token exchange in login.
	 */
	String userId;
	private OAuthProvider session;
	private OAuthConsumer account;
	/**
	 * Holds the "z"-joined encoded ids of every page read so far, not just the last page.
	 */
	private String friendIds = "";
	private String verifyToken = null;
	boolean userLoaded;
	/** 新浪用户关注id是否加载成功 */
	boolean friendsLoaded;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private final int modeThird = 3;
	private final int modeFourth = 4;
	TagList users = null;
	String guideFeedsValue = "";
	
	/**
	 * Filled either by login or by onCreate from intent extras; fetchFriendIds signs each request
	 * with this pair.
	 */
	String accessToken = "", accessSecret = "";
    /**
     * Counts token-exchange attempts for this activity and is never reset, so at most five
     * attempts are made across all calls to login.
     */
    private int retriesLeft = 5;

    /**
	 * 获取指定用户的新浪微博关注的id
	 */
	public void fetchFriendIds() {
		JSONObject json;
		// -1 asks for the first page. The loop ends when the server returns next_cursor 0, on a
		// non-200 status, or on any exception. friendsLoaded stays true only when every page was
		// read and synced.
		friendsLoaded = true;
		int next_cursor = -1;
		// result is never cleared between pages, so each page appends to the ids already
		// collected.
		StringBuilder result = new StringBuilder("");
		ApiClient client = new ApiClient();
		while (next_cursor != 0) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("source", client.appId));
			nvps.add(new BasicNameValuePair("count", "200"));
			// The cursor is sent as text, so the first request carries cursor=-1.
			nvps.add(new BasicNameValuePair("cursor", next_cursor + ""));
			HttpResponse httpResponse = client.postForm(accessToken, accessSecret,
					"https://api.t.sina.com.cn/statuses/friends.json", nvps);
			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				// 取出回应字串
				try {
					InputStream input = httpResponse.getEntity().getContent();
					Reader reader = new BufferedReader(
							new InputStreamReader(input), 4000);
					StringBuilder buffer = new StringBuilder(
							(int) Math.max(httpResponse.getEntity().getContentLength(), 0));
					try {
						char[] tmp = new char[1024];
						int l;
						while ((l = reader.read(tmp)) != -1) {
							buffer.append(tmp, 0, l);
						}
					} finally {
						reader.close();
					}
					final String str = buffer.toString();
					
					//消耗掉httpResponse  
					httpResponse.getEntity().consumeContent();
					json = new JSONObject(str);
					// The loop condition tests this value, so a response without next_cursor
					// throws and ends the loop with friendsLoaded false.
					next_cursor = Integer.valueOf(json.getString("next_cursor"));
					JSONArray jsonArray = json.getJSONArray("users");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String id = jsonObject.getString("id");
						// For encoded ids "a1" and "b2", result becomes "a1zb2z" and the trimming
						// below yields "a1zb2".
						result.append(NumberUtils.encode(id) + "z");// 随意放一个字母把id隔开
					}
					if (result.length() > 0) {
						friendIds = result.substring(0, result.length() - 1);
					}
					// The import runs once per page with the cumulative string, so ids from
					// earlier pages are sent again. A failed import clears friendsLoaded but does
					// not stop the paging.
					SimpleResponse response = this.app.getSession().importSinaContacts(friendIds);
					if (response == null || !response.isOk()) {
						friendsLoaded = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					friendsLoaded = false;
					break;
				}
			} else {
				friendsLoaded = false;
				break;
			}
		}
	}

	/**
	 * 做登录处理
	 */
	public void login( ) {
		// Without a verifier no exchange is made; accessToken and accessSecret keep whatever
		// onCreate set, and the step counts as done.
		if (verifyToken == null) {
			userLoaded = true;
			return;
		}
		account = this.app.oauthConsumer;
		session = this.app.oauthProvider;

		final String verifier = verifyToken;
		try {
			// OAuth 1.0a mode makes the provider send the verifier with the access-token request.
			session.setOAuth10a(true);
			session.retrieveAccessToken(account, verifier);
			userLoaded = true;
		} catch (Exception ex) {
			// Each failure retries recursively until retriesLeft reaches 0. Starting from 5, the
			// fifth failure leaves it at 0 and falls through to the block below instead of
			// retrying.
			retriesLeft--;
			if (retriesLeft != 0) {
				// The retry sets userLoaded from its own outcome.
				userLoaded = false;
				login();
				// Returning here keeps the outer call from reading parameters a second time after
				// the retry has already done so.
				return;
			}
		}

		try {
			// If every exchange failed there are no response parameters, so this throws and leaves
			// userLoaded false.
			userId = session.getResponseParameters().get("user_id")
					.first();

			accessToken = account.getToken();
			accessSecret = account.getTokenSecret();
			userLoaded = true;
		} catch (Exception e) {
			e.printStackTrace();
			userLoaded = false;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_person_finduser_sinalist);
		tipsText = (TextView)this.findViewById(R.id.tab_person_finduser_sinalist_tips);
		listView=(LinearLayoutForListView) this.findViewById(R.id.tab_person_finduser_sinalist_listview);
		nextButton = (Button)this.findViewById(R.id.tab_person_finduser_sinalist_Next);
		// The button starts disabled; nothing in this class enables it.
		nextButton.setEnabled(false);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new SinaFriendsDoneClickListener(this));
		if (getIntent().hasExtra("intent_extra_verify")) {
			this.verifyToken = getIntent().getStringExtra("intent_extra_verify");
			if (verifyToken != null) {
				// This task and one of the two below can both be started in the same onCreate,
				// since the checks are independent.
				new SinaFriendsLoadTask(this, modeFirst).execute();
			}
		}
		Intent intent = getIntent();
		if(intent.hasExtra("guideFeeds")){
			guideFeedsValue = intent.getStringExtra("guideFeeds");
		}
		
		// The match ignores case, so "APPLOGIN" also selects modeSecond, which uses tokens passed
		// in by the caller instead of a fresh exchange.
		if("appLogin".equalsIgnoreCase(guideFeedsValue)){
			if (intent.hasExtra("accessToken"))
				accessToken = intent.getStringExtra("accessToken");
			if (intent.hasExtra("accessSecret"))
				accessSecret = intent.getStringExtra("accessSecret");
			new SinaFriendsLoadTask(this, modeSecond).execute();
		}else{
			if(app.isSinaBound())
				new SinaFriendsLoadTask(this, modeThird).execute();
		}
	}

	static ProgressDialog showProgressDialog(TabPersonSinaFriendsListActivity activity) {
		if (activity.progressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setMessage(activity.getString(R.string.loading));
			dialog.setIndeterminate(true);
			// Unlike the other friend-list screens, this dialog can be cancelled with the back
			// key.
			dialog.setCancelable(true);
			activity.progressDialog = dialog;
		}
		activity.progressDialog.show();
		return activity.progressDialog;
	}

	/**
	 * Uses the same row layout and avatar rules as the Renren screen: intro "1" gives the boy
	 * placeholder, and a non-empty getLastLogin starts an async avatar load into child i.
	 */
	static void showFriends(TabPersonSinaFriendsListActivity activity) {
		if (activity.users != null && activity.users.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(activity, R.layout.base_userinfolistitem_formaybeknow);
			ArrayList rows = new ArrayList();
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				ArrayList row = new ArrayList();
				if ("1".equals(user.getIntro())) {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_boy_s)));
				} else {
					row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_Avarat_img,
							Integer.valueOf(R.drawable.useravatar_girl_s)));
				}
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_NickName, user.getSex()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_UserID, user.getCreateTime()));
				row.add(new ViewItem(R.id.base_userinfolistitem_formaybeknow_text,
						user.getSex() + "(好客号:" + user.getSignature() + ")"));
				rows.add(row);
			}
			adapter.setData(rows);
			activity.listView.removeAllViews();
			activity.listView.setAdapter(adapter);
			for (int i = 0; i < activity.users.size(); i++) {
				User user = (User) activity.users.get(i);
				if (!TextUtils.isEmpty(user.getLastLogin())) {
					ImageView avatar = (ImageView) activity.listView.getChildAt(i)
							.findViewById(R.id.base_userinfolistitem_formaybeknow_Avarat_img);
					new AsyncImageLoader(activity, avatar, "s", user.getLastLogin(), (byte) 0);
				}
			}
			activity.tipsText.setText("找到您认识好客朋友(" + activity.users.size() + ")");
			activity.app.markProfileChanged();
			return;
		}
		// Here the not-found message goes to tipsText itself, the same view that shows the count.
		activity.tipsText.setText("非常抱歉，没有找到你可能认识的好客朋友");
	}

	/**
	 * Call only after showProgressDialog has created the dialog, or the null field throws.
	 */
	static void dismissProgressDialog(TabPersonSinaFriendsListActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// the dialog may no longer be attached to the window
		}
	}

}
