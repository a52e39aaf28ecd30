/*
 * Covers the sign-in screens against the API server started in setUp: name-and-password login with
 * its validation toasts, nickname signup followed by the password step, the password step's
 * optional binding SMS, and the phone-number screen. Each screen is built alone.
 * AppTestSupport.waitForNext captures the intent that a screen starts, and where the flow goes on,
 * that intent builds the next screen, so the signup tests chain signup into password. type() fills
 * an EditText by id.
 */
package com.brametra.haoke.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseUserLoginActivity;
import com.brametra.haoke.BaseUserPasswordActivity;
import com.brametra.haoke.BaseUserPhoneActivity;
import com.brametra.haoke.BaseUserSignupActivity;
import com.brametra.haoke.GuideTodoUserInfoActivity;
import com.brametra.haoke.HaokeActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.types.ApiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up, set the password, and the phone sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private MainApplication app;

	@Before
	public void setUp() throws Exception {
		// The server is started and no login is made, so every test begins logged out unless it
		// logs in itself.
		AppTestSupport.server();
		app = AppTestSupport.app();
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	@Test
	public void logInWithNameAndPasswordOpensTheNextGuideStep() throws Exception {
		// The user is created and logged in, then logged out, so the login screen can prefill the
		// last name; the returned code is what the name field must show.
		String loginId = AppTestSupport.loginApp("acct_login").getCode();
		app.logout();
		BaseUserLoginActivity screen = Robolectric.buildActivity(BaseUserLoginActivity.class).setup().get();
		// the last login name is filled in
		assertEquals(loginId, AppTestSupport.text(screen, R.id.email));

		screen.findViewById(R.id.login_submit).performClick();
		// An empty password is refused before any request, so this toast is checked at once
		// without waiting.
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.password, "wrong1");
		screen.findViewById(R.id.login_submit).performClick();
		// A wrong password goes to the server, so its toast is awaited, and the session must stay
		// logged out.
		AppTestSupport.runUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.getSession().isLoggedIn());

		type(screen, R.id.password, "secret");
		screen.findViewById(R.id.base_login_submit).performClick();
		// After a successful login the next screen is the guide step for completing the user's
		// info, not the main screen.
		assertEquals(GuideTodoUserInfoActivity.class.getName(), AppTestSupport.waitForNext(screen).getComponent().getClassName());
		assertTrue(app.getSession().isLoggedIn());
		assertNotNull(app.getPreference("accesstoken"));
	}

	@Test
	public void signUpWithANicknameThenSetThePassword() throws Exception {
		BaseUserSignupActivity signup = Robolectric.buildActivity(BaseUserSignupActivity.class).setup().get();
		signup.findViewById(R.id.submit).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(signup, R.id.nickname, "acct_new");
		signup.findViewById(R.id.submit).performClick();
		// Each missing requirement is checked in order: the nickname first, then the
		// user-agreement checkbox.
		assertEquals("请确认用户协议", ShadowToast.getTextOfLatestToast());

		((CheckBox) signup.findViewById(R.id.agree_user_protocal)).setChecked(true);
		signup.findViewById(R.id.base_register_nickname_next).performClick();
		Intent step = AppTestSupport.waitForNext(signup);
		assertEquals(BaseUserPasswordActivity.class.getName(), step.getComponent().getClassName());
		// Signup already logs the user in before the password step, which shows the new login id.
		assertTrue(app.getSession().isLoggedIn());
		BaseUserPasswordActivity password = Robolectric.buildActivity(BaseUserPasswordActivity.class, step).setup().get();
		assertEquals(app.getLoginId(), AppTestSupport.text(password, R.id.haoke_id_text));
		type(password, R.id.password, "short");
		password.findViewById(R.id.register_submit).performClick();
		assertEquals("请输入6-16位的字符", ShadowToast.getTextOfLatestToast());
		// A rejected password leaves the submit button enabled for another try.
		assertTrue(password.findViewById(R.id.register_submit).isEnabled());

		type(password, R.id.password, "newsecret");
		password.findViewById(R.id.base_register_password_next).performClick();
		// neither contacts nor phone binding were asked for: straight to the main screen
		assertEquals(HaokeActivity.class.getName(), AppTestSupport.waitForNext(password).getComponent().getClassName());
		assertEquals("欢迎来到好客美食", ShadowToast.getTextOfLatestToast());
		// A new login with the chosen password proves it was stored on the server.
		assertTrue(app.getSession().login("acct_new", "newsecret").isOk());
	}

	@Test
	public void passwordStepSendsThePhoneBindingSmsWhenAskedFor() throws Exception {
		BaseUserSignupActivity signup = Robolectric.buildActivity(BaseUserSignupActivity.class).setup().get();
		type(signup, R.id.nickname, "acct_bind");
		((CheckBox) signup.findViewById(R.id.agree_user_protocal)).setChecked(true);
		((CheckBox) signup.findViewById(R.id.bindtel)).setChecked(true);
		signup.findViewById(R.id.submit).performClick();
		BaseUserPasswordActivity password = Robolectric.buildActivity(BaseUserPasswordActivity.class,
				AppTestSupport.waitForNext(signup)).setup().get();
		type(password, R.id.password, "newsecret");
		// the device's SMS manager outlives a test: an SMS an earlier test sent is not this one
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		password.findViewById(R.id.register_submit).performClick();

		AppTestSupport.runUntil(() -> sms.getLastSentTextMessageParams() != null);
		ApiResponse user = app.getCurrentUser();
		// The SMS text joins the current user's data and time values.
		assertEquals(user.getData() + user.getTime(), sms.getLastSentTextMessageParams().getText());
		// The screen waits for the send confirmation, so it stays open until the sent intent
		// fires.
		assertFalse(password.isFinishing());
		// once the SMS is out, the next screen opens
		sms.getLastSentTextMessageParams().getSentIntent().send();
		assertEquals(HaokeActivity.class.getName(), AppTestSupport.waitForNext(password).getComponent().getClassName());
	}

	/** The device's own number, typed in: the first time registers it, the next time logs in to it. */
	@Test
	public void phoneScreenSignsInWithTheNumberThenLogsInWithItAgain() throws Exception {
		// The telephony shadow reports this as the device's line number.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13912345678");
		String[] ids = new String[2];
		// Two passes with a logout before each: the first registers the number, and the second
		// must log into the same user.
		for (int i = 0; i < 2; i++) {
			app.logout();
			BaseUserPhoneActivity screen = Robolectric.buildActivity(BaseUserPhoneActivity.class).setup().get();
			// Submitting with the field empty keeps the screen open.
			screen.findViewById(R.id.register_submit).performClick();
			assertFalse(screen.isFinishing());
			type(screen, R.id.phonenumber, "13912345678");
			screen.findViewById(R.id.register_submit).performClick();
			assertEquals(HaokeActivity.class.getName(), AppTestSupport.waitForNext(screen).getComponent().getClassName());
			assertTrue(app.getSession().isLoggedIn());
			ids[i] = app.getPreference("userid");
		}
		// Equal stored user ids prove that the second pass logged into the account the first pass
		// created.
		assertEquals(ids[0], ids[1]);
	}
}
