/*
 * Base for the app's screens. onCreate caches the application and its login state, and the helper
 * methods start other screens with intent extras. Screens opened for a result use distinct request
 * codes: 990 photo, 991 image pick, 992 venue search, 993 product search, 994 add venue. Three
 * login flows are started here: Renren through AccountBinding, Sina through a signpost consumer
 * and provider stored on the application, and Tencent through QqOAuthClient with retries.
 * openNextGuideStep sends the user to the first unfinished guide screen, or to the home screen.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.brametra.haoke.auth.AccountBinding;
import com.brametra.haoke.auth.AuthCallback;
import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.config.ServiceHosts;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.net2.QqOAuthClient;
import com.brametra.haoke.types.ApiResponse;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

import java.io.File;
import java.util.Map;

public class BaseActivity extends Activity {
	public MainApplication app;
	private AccountBinding oauthClient;
	private Boolean loggedIn = false;
	public final boolean debugEnabled = DebugFlags.DEBUG;
	public String activityTag;
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;
	private final int codeEightAlt = 8;
	private final int codeNine = 9;

	private int buttonId = 0;

	private int retriesLeft = 5;
	public String shareText;

	/**
	 * getIdentifier returns 0 when no resource matches; -1 is returned only if it throws
	 * IllegalArgumentException.
	 */
	public static int getResourceId(String variableName, String resourceName,
			Resources res) {
		try {
			return res
					.getIdentifier(variableName, resourceName, "com.brametra.haoke");
		} catch (IllegalArgumentException ex) {
			return -1;
		}
	}

	public final void startRenrenLogin(AccountBinding oauth, String from) {
		oauth.authorize(this, new AuthCallback(this,oauth,from),
				ServiceHosts.resolve("http://graph.renren.com/oauth/login_success.html"));
	}

	/**
	 * userId is left out of the intent when null; the box extra is always 7.
	 */
	public final void openFollowingList(String userId) {
		Intent intent = new Intent();
		intent.setClass(this, TabPersonFollowingListActivity.class);
		if (userId != null) {
			intent.putExtra("intent_extra_user_id", userId);
		}
		intent.putExtra("intent_find_friends_box", 7);
		startActivity(intent);
	}

	public final void openAddVenue(String venueName, boolean wantResult) {
		Intent intent = new Intent();
		try {
			// the map screen is only usable when the map library is present
			Class.forName("com.mapabc.mapapi.MapActivity");

			// Any exception while loading the class, not only ClassNotFoundException, sends the
			// user to the screen without a map.
			intent.setClass(this, AddVenueActivity.class);
		} catch (Exception ex) {

			intent.setClass(this, AddVenueWithoutMapActivity.class);
		}

		// venueName must not be null; an empty name adds no extra.
		if (venueName.length() > 0)
			intent.putExtra("intent_extra_venuename", venueName);
		// The flag lets either add-venue screen set startForResult; the result comes back under
		// request code 994.
		if (wantResult) {
			intent.putExtra("intent_extra_start_for_result", true);
			startActivityForResult(intent, 994);
		} else
			startActivity(intent);
	}

	/**
	 * Ids of zero or below are ignored; the view found must be an ImageButton or the cast throws.
	 */
	public final void setBackButton(int resourceId) {
		if (resourceId > 0) {
			buttonId = resourceId;
			((ImageButton) findViewById(buttonId))
					.setOnClickListener(new FinishClickListener(this));
		}
	}

	public final void openProductSearch(String venueId) {
		Intent intent = new Intent();

		intent.setClass(this, BaseShareFindProductbyNameActivity.class);
		intent.putExtra("intent_extra_venue_id", venueId);
		intent.putExtra("intent_extra_start_for_result", true);
		startActivityForResult(intent, 993);
	}

	public final void startSinaLogin(String guideFeeds) {
		try {

			// Each call replaces the consumer and provider held by the application.
			app.oauthConsumer = new DefaultOAuthConsumer("YOUR_SINA_APP_KEY",
					"YOUR_SINA_APP_SECRET");
			app.oauthProvider = new DefaultOAuthProvider(ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/request_token"),
							ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/access_token"),
							ServiceHosts.resolve("http://api.t.sina.com.cn/oauth/authorize"));

			OAuthConsumer credentials = app.oauthConsumer;
			// signpost's retrieveRequestToken returns the URL to send the user to, and that URL
			// becomes intent_extra_uri.
			String token = app.oauthProvider.retrieveRequestToken(credentials,"");

			Intent intent = new Intent();
			if (!TextUtils.isEmpty(guideFeeds))
				intent.putExtra("guideFeeds", guideFeeds);
			intent.setClass(getBaseContext(), WebViewActivity.class);
			intent.putExtra("intent_extra_uri", token);
			startActivity(intent);
		} catch (Exception ex) {

			// On any failure the trace is printed and no screen opens.
			ex.printStackTrace();
		}
	}

	public final void startTencentLogin(String guideFeeds) {
		QqOAuthClient oauth = null;
		Map<?, ?> authInfo = null;
		String oauth_token = null;
		String oauth_token_secret = null;
		// retriesLeft is a field that starts at 5 and is never reset. The first call makes up to
		// five requests, shows a toast and returns when it reaches 0. A later call on the same
		// activity that fails takes it to -1 and gives up after one attempt.
		do {
			oauth = new QqOAuthClient();
			authInfo = oauth.requestToken();
			if (authInfo == null || authInfo.size() == 0) {
				retriesLeft--;
				if (retriesLeft > 0) {
					// retries run without the guide extra
					guideFeeds = null;
					continue;
				} else {
					Log.e("retry times", (3 - retriesLeft) + "times");
				    ToastUtil.show(this, "网络状况不佳，请稍后再试");
				    return;
				}
			}
			oauth_token = (String)authInfo.get("oauth_token");
			oauth_token_secret = (String)authInfo.get("oauth_token_secret");
			// A response without a token counts as a failure, just like an empty map.
			if (TextUtils.isEmpty(oauth_token)) {
				retriesLeft--;
				if (retriesLeft > 0) {
					guideFeeds = null;
					continue;
				} else {
					Log.e("retry times", (5 - retriesLeft) + "times");
					ToastUtil.show(this, "网络状况不佳，请稍后再试");
					return;
				}
			}
			break;
		} while(true);
		
		StringBuilder sb = new StringBuilder(
				ServiceHosts.resolve("https://open.t.qq.com/cgi-bin/authorize"))
				.append("?")
				.append("oauth_token=" + oauth_token);
		
		Intent intent = new Intent();
		if (!TextUtils.isEmpty(guideFeeds))
			intent.putExtra("guideFeeds", guideFeeds);
		
		intent.setClass(getBaseContext(), WebViewForTencentActivity.class);
		intent.putExtra("intent_extra_uri", sb.toString());
		//save request token to local store
		app.setPreference("not_auth_request_token", oauth_token);
		app.setPreference("not_auth_request_request", oauth_token_secret);
		startActivity(intent);
	}

	public final void openFindFriendsSuggestions() {
		Intent intent = new Intent();

		intent.setClass(this, TabPersonFollowingListActivity.class);
		intent.putExtra("find_friends_box_maybe", 8);
		startActivity(intent);
	}

	public final void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		// The camera writes to tmp_upload_hk.jpg in the resource cache directory; the result comes
		// back under request code 990.
		Uri uri = Uri.fromFile(new File(this.app.getResourceCacheDir(),
				"/tmp_upload_hk.jpg"));

		intent.putExtra("output", uri);
		startActivityForResult(intent, 990);
	}

	public final void pickImage() {
		// If no app can handle GET_CONTENT, the exception is swallowed and nothing opens.
		try {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");

			startActivityForResult(intent, 991);
		} catch (Exception ex) {
		}
	}

	public final void openVenueSearch() {
		Intent intent = new Intent();

		intent.setClass(this, BaseShareFindVenuebyNameActivity.class);
		intent.putExtra("intent_extra_start_for_result", true);
		startActivityForResult(intent, 992);
	}

	/**
	 * Created once per activity, with the activity passed as both arguments to initialize; later
	 * calls return the same client.
	 */
	public final AccountBinding getOauthClient() {
		if (oauthClient == null) {
			oauthClient = new AccountBinding("YOUR_RENREN_APP_KEY");
			oauthClient.initialize(this, this);
			return oauthClient;
		}
		return oauthClient;
	}

	public final void openNextGuideStep() {
		ApiResponse user = app.getCurrentUser();
		String gender = user.getIcon();
		String city = user.getUrl();
		String followings = user.getCover();
		String checkins = user.getDesc();

		// Checked in order, the first gap wins. An empty gender, or a city that is empty or "0",
		// opens the user-info screen, flagging empty followings and checkins. Next, followings
		// empty or "1" opens find-friend. Next, empty checkins opens share. Otherwise home opens.
		// For example, gender "m", city "12", followings "1" and checkins "" open find-friend with
		// guideFeeds "true".
		if (TextUtils.isEmpty(gender)
				|| (TextUtils.isEmpty(city) || city.equals("0"))) {
			Intent intent = new Intent();

			if (TextUtils.isEmpty(followings))
				intent.putExtra("guideFriends", "true");
			if (TextUtils.isEmpty(checkins))
				intent.putExtra("guideFeeds", "true");
			intent.setClass(this, GuideTodoUserInfoActivity.class);
			startActivity(intent);
		} else if (TextUtils.isEmpty(followings) || "1".equals(followings)) {
			Intent intent = new Intent();
			if (TextUtils.isEmpty(checkins))
				intent.putExtra("guideFeeds", "true");

			intent.setClass(this, GuideTodoFindFriendActivity.class);

			startActivity(intent);
		} else if (TextUtils.isEmpty(checkins)) {
			Intent intent = new Intent();
			intent.setClass(this, GuideTodoShareActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(getBaseContext(), HaokeActivity.class);
			startActivity(intent);
		}
	}

	public final void openHome() {
		startActivity(new Intent(this, HaokeActivity.class));
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// app is set only here, so a subclass must call super.onCreate before any helper that
		// reads app.
		app = (MainApplication) getApplication();
		loggedIn = app.getSession().isLoggedIn();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 8 matches the case in onOptionsItemSelected; the icon is looked up by name through
		// getResourceId.
		menu.add(Menu.NONE, 8, Menu.NONE, "返回主界面").setIcon(
				getResourceId("ic_menu_home", "drawable", getResources()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 8:
			Intent intent = new Intent();

			intent.setClass(this, HaokeActivity.class);
			// CLEAR_TOP brings an existing home screen forward and closes the screens above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("intent_extra_display_feed", 1);
			startActivity(intent);
		}

		// false is returned even after the home item has been handled.
		return false;
	}
}
