/*
 * Runs the app's Sina, Tencent and Renren sign-in flows end to end, using the app's own activities
 * and clients against local sign-in and API servers started for each test. The flows take the PIN
 * or code from the authorize page, bind the weibo account to the logged-in Haoke user, or log in
 * to Haoke with it, and then open a friends screen that lists the Haoke users bound to that
 * account's friends. Robolectric's WebView neither runs JavaScript nor follows pages, so the tests
 * fetch each authorize page over HTTP themselves and hand the HTML to the JavaScript interface
 * registered as "Methods". Failure cases cover a dropped token exchange, a revoked token, refused
 * PINs, replies sent without a length and an API that answers nothing.
 */
package com.brametra.haoke.signin;

import static com.brametra.haoke.AppTestSupport.app;
import static com.brametra.haoke.AppTestSupport.newUser;
import static com.brametra.haoke.AppTestSupport.runUntil;
import static com.brametra.haoke.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.brametra.haoke.AuthPinParser;
import com.brametra.haoke.BaseUserPasswordActivity;
import com.brametra.haoke.BaseUserPassport;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.TabPersonRenrenFriendsListActivity;
import com.brametra.haoke.TabPersonSinaFriendsListActivity;
import com.brametra.haoke.TabPersonTencentFriendsListActivity;
import com.brametra.haoke.TencentPinParser;
import com.brametra.haoke.WebViewActivity;
import com.brametra.haoke.WebViewAppLoginActivity;
import com.brametra.haoke.WebViewForTencentActivity;
import com.brametra.haoke.WebViewPinHandler;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.base.LinearLayoutForListView;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oauth.signpost.OAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.signin.SigninServer;

/**
 * Logging in with Sina, and binding a weibo account and importing its friends,
 * through the app's own screens and clients, against the sign-in stand-in and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboSigninTest {
	/**
	 * The local sign-in server, whose base URL replaces the weibo hosts as a path prefix such as
	 * /api.t.sina.com.cn/....
	 */
	private SigninServer signin;
	/**
	 * The local Haoke API server behind every ApiV1Client call and the app's own requests.
	 */
	private ApiServer api;
	/**
	 * The chunking relay, created only by the test that needs it; stopServers checks it for null.
	 */
	private HttpServer relay;

	@Before
	public void startServers() throws Exception {
		// Port 0 lets the system choose a free port, so base URLs must be read back through
		// baseUrl().
		signin = SigninServer.start(0);
		api = ApiServer.start(0);
		// The app reads its sign-in and API base URLs from these properties, so they must be set
		// before any screen is built.
		System.setProperty("haoke.signin.url", signin.baseUrl());
		System.setProperty("haoke.api.url", api.baseUrl());
	}

	@After
	public void stopServers() {
		// Clearing the properties keeps one test's URLs, including the relay's, from reaching the
		// next test.
		System.clearProperty("haoke.signin.url");
		System.clearProperty("haoke.api.url");
		signin.stop();
		api.stop();
		if (relay != null)
			relay.stop(0);
	}

	@Test
	public void sinaPinFromTheAuthorizePageBindsTheAccountAndListsItsFriendsOnHaoke() throws Exception {
		// A second Haoke user bound to Sina id 1003 is the one friend the list is expected to
		// find.
		haokeUserBoundTo("新浪好友", "sina", "1003");
		MainApplication app = loggedIn("新浪用户");
		WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class).setup().get();

		host.startSinaLogin(null);
		Intent login = shadowOf(host).getNextStartedActivity();
		String authorizeUrl = login.getStringExtra("intent_extra_uri");
		// The authorize URL must point at the local sign-in server and carry the request token the
		// app just obtained.
		assertTrue(authorizeUrl, authorizeUrl.startsWith(signin.baseUrl() + "/api.t.sina.com.cn/oauth/authorize?oauth_token="));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, login).setup().get();
		WebView webView = web.findViewById(R.id.getauth_from_sina_webview);
		assertEquals(authorizeUrl, shadowOf(webView).getLastLoadedUrl());
		// Calling onPageFinished by hand makes the page client ask for the page HTML through a
		// javascript: URL, which Robolectric records as loaded but never runs.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, authorizeUrl);
		// Because that script never runs, the test fetches the page itself and passes its HTML
		// straight to the "Methods" interface, which reads the PIN out of it.
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.Methods.getHTML("));
		((WebViewPinHandler) shadowOf(webView).getJavascriptInterface("Methods")).getHTML(fetch(authorizeUrl));

		// The PIN handler works in the background and then starts the friends screen, whose intent
		// carries the six-digit verifier.
		Intent friends = nextStarted(web);
		assertTrue(friends.getStringExtra("intent_extra_verify").matches("[0-9]{6}"));
		// the first exchange of the verifier drops its connection; the retry gets the token
		OAuthProvider provider = app.oauthProvider;
		// A one-element array lets the proxy's lambda record that it has already dropped one
		// exchange.
		boolean[] dropped = {false};
		// The proxy wraps the app's real provider: the first retrieveAccessToken throws as a
		// dropped connection would, and every other call goes to the real provider.
		app.oauthProvider = (OAuthProvider) Proxy.newProxyInstance(OAuthProvider.class.getClassLoader(),
				new Class<?>[] {OAuthProvider.class}, (proxy, method, args) -> {
					if (method.getName().equals("retrieveAccessToken") && !dropped[0]) {
						dropped[0] = true;
						throw new IllegalStateException("connection reset");
					}
					try {
						return method.invoke(provider, args);
					} catch (InvocationTargetException e) {
						// Unwrapping InvocationTargetException makes the caller see the provider's
						// own exception rather than the reflection wrapper.
						throw e.getCause();
					}
				});
		TabPersonSinaFriendsListActivity list = Robolectric.buildActivity(TabPersonSinaFriendsListActivity.class, friends)
				.setup().get();
		// The Next button is enabled only once binding and import have finished, so the checks
		// below run on the final state.
		runUntil(() -> list.findViewById(R.id.tab_person_finduser_sinalist_Next).isEnabled());

		// The dropped first exchange and the account still being bound show that the screen
		// retried the exchange.
		assertTrue(dropped[0]);
		assertTrue(app.isSinaBound());
		assertEquals("找到您认识好客朋友(1)", text(list, R.id.tab_person_finduser_sinalist_tips));
		assertEquals("新浪好友", rowNick(list, 0));
	}

	@Test
	public void sinaImportWithARevokedTokenEndsWithoutAList() throws Exception {
		loggedIn("新浪用户");
		// The screen is handed an access token and secret directly, and the server rejects the
		// token "revoked".
		TabPersonSinaFriendsListActivity list = Robolectric.buildActivity(TabPersonSinaFriendsListActivity.class,
				new Intent().putExtra("guideFeeds", "appLogin").putExtra("accessToken", "revoked")
						.putExtra("accessSecret", "s")).setup().get();
		// Waiting for the progress dialog to close means the import has ended, yet Next must stay
		// disabled because no list was loaded.
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(list.findViewById(R.id.tab_person_finduser_sinalist_Next).isEnabled());
	}

	@Test
	public void sinaPinOnThePassportLoginPageLogsInToHaokeWithTheWeiboName() throws Exception {
		// A weibo account not yet seen by Haoke creates a new Haoke account, so the flow goes on
		// to the password step.
		Intent next = sinaPassportLogin();
		assertEquals(BaseUserPasswordActivity.class.getName(), next.getComponent().getClassName());
		MainApplication app = app();
		assertTrue(app.getSession().isLoggedIn());
		assertTrue(app.isSinaBound());
		assertEquals("新浪小明", app.getSession().getSelfUser().getSex());

		// the new account's password is set on the password step; the same weibo account then logs in
		BaseUserPasswordActivity password = Robolectric.buildActivity(BaseUserPasswordActivity.class, next).setup().get();
		((EditText) password.findViewById(R.id.password)).setText("weibo1");
		password.findViewById(R.id.register_submit).performClick();
		// The submit button is disabled while the password request runs; waiting for it to come
		// back means the request has finished.
		runUntil(password.findViewById(R.id.register_submit)::isEnabled);
		app.logout();
		// A second login with the same weibo account after logout skips the password step and
		// opens HaokeActivity.
		assertEquals(HaokeActivity.class.getName(), sinaPassportLogin().getComponent().getClassName());
		assertTrue(app.getSession().isLoggedIn());
	}

	@Test
	public void sinaPassportLoginTellsARefusedPinAndReadsRepliesSentWithoutALength() throws Exception {
		// Every sign-in request from this point on goes through the relay, which sends its replies
		// chunked.
		System.setProperty("haoke.signin.url", chunkedRelay());
		BaseUserPassport passport = Robolectric.buildActivity(BaseUserPassport.class).setup().get();
		passport.findViewById(R.id.user_passport_sina).performClick();
		WebViewAppLoginActivity web = Robolectric.buildActivity(WebViewAppLoginActivity.class,
				shadowOf(passport).getNextStartedActivity()).setup().get();
		WebView webView = web.findViewById(R.id.getauth_from_sina_webview);
		// a code that no authorize page showed: the service refuses it, and that is told, again for
		// a second one on the same screen
		AuthPinParser page = (AuthPinParser) shadowOf(webView).getJavascriptInterface("Methods");
		// The HTML shows a code that no authorize page issued, so the service refuses it and the
		// screen reports that with a toast, neither binding nor logging in.
		page.getHTML("获取到的授权码：<span>123456</span>");
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(app().isSinaBound());
		assertFalse(app().getSession().isLoggedIn());
		// Clearing the last toast makes the next wait see only the toast for the second refused
		// code.
		ShadowToast.reset();
		page.getHTML("获取到的授权码：<span>654321</span>");
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		// A real login through the same relay then succeeds, which shows that the chunked replies
		// are read in full.
		sinaPassportLogin();
		assertEquals("新浪小明", app().getSession().getSelfUser().getSex());
	}

	@Test
	public void tencentPinFromTheAuthorizePageBindsTheAccountAndListsItsFriendsOnHaoke() throws Exception {
		// A second Haoke user bound to Tencent id xiaogang is the one friend the list is expected
		// to find.
		haokeUserBoundTo("腾讯好友", "tencent", "xiaogang");
		MainApplication app = loggedIn("腾讯用户");
		TabPersonTencentFriendsListActivity list = Robolectric.buildActivity(TabPersonTencentFriendsListActivity.class,
				tencentPin()).setup().get();
		// The tips text starts with "找到" only after the import has filled the list.
		runUntil(() -> text(list, R.id.tab_person_finduser_sinalist_tips).startsWith("找到"));

		assertTrue(app.isTencentBound());
		assertEquals("找到您认识好客朋友(1)", text(list, R.id.tab_person_finduser_sinalist_tips));
		assertEquals("腾讯好友", rowNick(list, 0));
	}

	@Test
	public void tencentImportThatHaokeRefusesEndsItsProgress() throws Exception {
		loggedIn("腾讯用户");
		Intent friends = tencentPin();
		// the Haoke server then answers neither the binding nor the import
		System.setProperty("haoke.api.url", api.baseUrl() + "/gone");
		Robolectric.buildActivity(TabPersonTencentFriendsListActivity.class, friends).setup();
		// The progress dialog has to close even though both requests failed.
		runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void renrenAuthorizeRedirectBindsTheAccountAndListsItsFriendsOnHaoke() throws Exception {
		haokeUserBoundTo("人人好友", "renren", "2002");
		MainApplication app = loggedIn("人人用户");
		WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class).setup().get();

		// Renren's authorize page opens inside a dialog whose content view holds the WebView as
		// its first child.
		host.startRenrenLogin(host.getOauthClient(), null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the 302 from the authorize page and its Location header
		// can be read directly.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String redirect = page.getHeaderField("Location");
		assertTrue(redirect, redirect.startsWith(signin.baseUrl() + "/graph.renren.com/oauth/login_success.html?code="));
		// shouldOverrideUrlLoading returns true for the login_success URL: the app takes the code
		// from it instead of loading the page.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));

		Intent friends = nextStarted(host);
		assertEquals(TabPersonRenrenFriendsListActivity.class.getName(), friends.getComponent().getClassName());
		assertTrue(app.isRenrenBound());
		TabPersonRenrenFriendsListActivity list = Robolectric.buildActivity(TabPersonRenrenFriendsListActivity.class,
				friends).setup().get();
		runUntil(() -> text(list, R.id.tab_person_finduser_tips).startsWith("找到"));

		assertEquals("人人好友", rowNick(list, 0));
	}

	// ---- helpers

	/** A Sina login from the passport screen, through the PIN on the authorize page; the screen it opens. */
	private Intent sinaPassportLogin() throws Exception {
		// Starts from the passport screen; tapping the Sina button starts WebViewAppLoginActivity,
		// which loads the authorize URL at once.
		BaseUserPassport passport = Robolectric.buildActivity(BaseUserPassport.class).setup().get();
		passport.findViewById(R.id.user_passport_sina).performClick();
		WebViewAppLoginActivity web = Robolectric.buildActivity(WebViewAppLoginActivity.class,
				shadowOf(passport).getNextStartedActivity()).setup().get();
		WebView webView = web.findViewById(R.id.getauth_from_sina_webview);
		String authorizeUrl = shadowOf(webView).getLastLoadedUrl();
		// The prefix is read from the property rather than from the server, so the check also
		// holds while the relay stands in front of the server.
		assertTrue(authorizeUrl, authorizeUrl.startsWith(System.getProperty("haoke.signin.url") + "/api.t.sina.com.cn/oauth/authorize?oauth_token="));
		((AuthPinParser) shadowOf(webView).getJavascriptInterface("Methods")).getHTML(fetch(authorizeUrl));
		// The screen it opens depends on the account: the password step for a new one,
		// HaokeActivity for a known one.
		return nextStarted(web);
	}

	/** A Tencent login through the PIN on the authorize page; the friends screen it opens. */
	private Intent tencentPin() throws Exception {
		// startTencentLogin gets a request token and starts WebViewForTencentActivity with the
		// authorize URL in intent_extra_uri.
		WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		host.startTencentLogin(null);
		Intent login = shadowOf(host).getNextStartedActivity();
		String authorizeUrl = login.getStringExtra("intent_extra_uri");
		assertTrue(authorizeUrl, authorizeUrl.startsWith(signin.baseUrl() + "/open.t.qq.com/cgi-bin/authorize?oauth_token="));

		WebViewForTencentActivity web = Robolectric.buildActivity(WebViewForTencentActivity.class, login).setup().get();
		WebView webView = web.findViewById(R.id.getauth_from_sina_webview);
		((TencentPinParser) shadowOf(webView).getJavascriptInterface("Methods")).getHTML(fetch(authorizeUrl));
		// The friends intent is started from a background step once the PIN has been exchanged.
		return nextStarted(web);
	}

	/** A relay to the sign-in stand-in that sends each reply chunked, with no length; its URL. */
	private String chunkedRelay() throws Exception {
		// Listens on a free local port and forwards every path to the sign-in server.
		relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		relay.createContext("/", ex -> {
			HttpURLConnection call = (HttpURLConnection) new URL(signin.baseUrl() + ex.getRequestURI()).openConnection();
			call.setRequestMethod(ex.getRequestMethod());
			// Only the first value of each request header is copied.
			ex.getRequestHeaders().forEach((name, values) -> call.setRequestProperty(name, values.get(0)));
			byte[] body = ex.getRequestBody().readAllBytes();
			// A body is written only when the request has one, because setDoOutput would make a
			// GET be sent as a POST.
			if (body.length > 0) {
				call.setDoOutput(true);
				call.getOutputStream().write(body);
			}
			int status = call.getResponseCode();
			// For statuses from 400 up the body comes from the error stream, so refusals reach the
			// app with their status and text.
			byte[] reply = (status < 400 ? call.getInputStream() : call.getErrorStream()).readAllBytes();
			// A length of 0 makes the JDK HttpServer send the reply with chunked transfer encoding
			// and no Content-Length.
			ex.sendResponseHeaders(status, 0);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		relay.start();
		// This URL replaces haoke.signin.url, so the app talks only to the relay.
		return "http://127.0.0.1:" + relay.getAddress().getPort();
	}

	/** Another Haoke user, bound to the weibo account id on the API stand-in. */
	private static void haokeUserBoundTo(String name, String platform, String id) {
		ApiV1Client other = newUser(name);
		// The key and secret passed to each bind call are fixed; only the weibo account id matters
		// for matching friends.
		if (platform.equals("sina"))
			other.bindSina(id, "k", "s");
		else if (platform.equals("tencent"))
			other.bindTencent(id, "k", "s");
		else
			other.bindRenren(id, "k", "s");
	}

	/** The app, logged in as a new Haoke user. */
	private static MainApplication loggedIn(String name) {
		MainApplication app = app();
		// signUp returns what login accepts, and login must report success, so the test fails
		// early if the account cannot be created.
		assertTrue(app.login(app.getSession().signUp(name, name, "", "")));
		return app;
	}

	/** The next activity the screen starts, waiting for a background step to ask for it. */
	private static Intent nextStarted(Activity activity) throws Exception {
		Intent[] started = new Intent[1];
		// getNextStartedActivity hands each started intent back once, so the value is kept in the
		// array as soon as it appears.
		runUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The page as the WebView would load it. */
	private static String fetch(String url) throws Exception {
		// The page is read whole and decoded as UTF-8, as the PIN parsers expect text.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Reads the nickname of one row on the Sina or Tencent friends screen, which both use the same
	 * list and row ids.
	 */
	private static String rowNick(Activity activity, int row) {
		LinearLayoutForListView list = activity
				.findViewById(R.id.tab_person_finduser_sinalist_listview);
		return text(list.getChildAt(row), R.id.base_userinfolistitem_formaybeknow_NickName);
	}
}
