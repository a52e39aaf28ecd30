/*
 * Launches the splash screen and follows the intent it starts, checking routing by app state:
 * first run, logged out, a saved session with an incomplete profile, and an expired session. Two
 * tests swap the API address through the haoke.api.url system property. One serves a seed with a
 * newer version whose file is a local APK and walks the upgrade dialog to the installer intent;
 * the other points at a stopped server and uses the network dialog's retry. launch() also checks
 * the splash status text before waiting.
 */
package com.brametra.haoke.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.brametra.haoke.AppTestSupport;
import com.brametra.haoke.BaseUserPassport;
import com.brametra.haoke.GuideStpe01Activity;
import com.brametra.haoke.GuideTodoUserInfoActivity;
import com.brametra.haoke.MainApplication;
import com.brametra.haoke.R;
import com.brametra.haoke.SplashScreen;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.api.ApiServer;

/** The update check and the routing, from the launcher screen on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private MainApplication app;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.server();
		app = AppTestSupport.app();
	}

	private Intent launch() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals("正在启动好客...", AppTestSupport.text(splash, R.id.download_tv));
		return AppTestSupport.waitForNext(splash);
	}

	@Test
	public void firstRunOpensTheIntroGuide() throws Exception {
		// Nothing marks the first run done here, so the intro guide opens.
		assertEquals(GuideStpe01Activity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void loggedOutUserGoesToThePassportScreen() throws Exception {
		app.setFirstRunDone();
		assertEquals(BaseUserPassport.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void savedSessionIsRestoredAndAnIncompleteProfileGoesToItsGuideStep() throws Exception {
		AppTestSupport.loginApp("acct_startup");
		Intent next = launch();
		assertEquals(GuideTodoUserInfoActivity.class.getName(), next.getComponent().getClassName());
		// Both guide flags are passed as the string "true", not as booleans.
		assertEquals("true", next.getStringExtra("guideFriends"));
		assertEquals("true", next.getStringExtra("guideFeeds"));
		// The saved session is turned back into a current user during launch.
		assertNotNull(app.getCurrentUser());
	}

	@Test
	public void expiredSessionIsDroppedAndGoesToThePassportScreen() throws Exception {
		AppTestSupport.loginApp("acct_expired");
		// Replacing the cookie with one the server does not hold makes the restore fail.
		app.getSession().setCookie("0123456789abcdef0123456789abcdef");
		assertEquals(BaseUserPassport.class.getName(), launch().getComponent().getClassName());
		assertFalse(app.getSession().isLoggedIn());
		// The stored token preference is cleared as well as the in-memory session.
		assertEquals(null, app.getPreference("accesstoken"));
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
		File apk = File.createTempFile("new", ".apk");
		// A 5000-byte body lets the download be compared byte for byte with the file the installer
		// intent points at.
		byte[] body = new byte[5000];
		Files.write(apk.toPath(), body);
		String seed;
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The seed's update entry is rewritten to a higher version whose file URL is the temp APK.
		seed = seed.replace("\"version\": \"2012052400\", \"file\": \"\"",
				"\"version\": \"2013010100\", \"file\": \"" + apk.toURI() + "\"");
		ApiServer newer = ApiServer.start(0, seed);
		System.setProperty("haoke.api.url", newer.baseUrl());
		// Enables the platform setting for non-market installs before the splash starts.
		Settings.Secure.putInt(app.getContentResolver(), "install_non_market_apps", 1);
		// the update check needs the storage for the download: the app hears it mounted
		AppTestSupport.mountStorage();
		try {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			AppTestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("升级应用程序", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent install = AppTestSupport.waitForNext(splash);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(body, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
			// once the download thread has ended, the app holds the file open no more
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getSimpleName().equals("DownloadThread")) {
					thread.join();
				}
			}
			// The canonical path is needed because openHandles compares link targets by exact
			// path.
			assertEquals(0, PersonInfoTest.openHandles(new File(install.getData().getPath()).getCanonicalFile()));
		} finally {
			// Stopping this server and restarting the default one leaves later tests on the usual
			// address.
			newer.stop();
			AppTestSupport.server();
		}
	}

	@Test
	public void unreachableServerOffersARetry() throws Exception {
		ApiServer gone = ApiServer.start(0);
		// Starting and then stopping a server yields an address that nothing listens on, so the
		// update check fails.
		gone.stop();
		System.setProperty("haoke.api.url", gone.baseUrl());
		AppTestSupport.mountStorage();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AppTestSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置网络", shadowOf(dialog).getTitle().toString());

		// The normal server is back before the retry, so routing continues to the intro guide.
		AppTestSupport.server();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals(GuideStpe01Activity.class.getName(), AppTestSupport.waitForNext(splash).getComponent().getClassName());
	}
}
