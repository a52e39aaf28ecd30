/*
 * Walks the app through two launches in one Robolectric process, against its own ApiServer. Every
 * screen is built and run until it starts another, and each started intent is followed recursively
 * until a screen starts nothing; taps on buttons feed into the same loop. Each screen's visible
 * texts are printed on the way, so the output reads as a trace of the screens.
 */
package com.brametra.haoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import stubs.api.ApiServer;

/**
 * Starts the app as a device's launcher does, with Robolectric as the Android host, against the API
 * stand-in on a loopback port. Not a test (the normal test run leaves it out); the README's start
 * command runs it. It prints each screen that opens and the texts its visible views show. The first
 * launch is a new install; the user then walks through the guide and logs in on the login screen as
 * "demo", a user of the stand-in's seed; the second launch finds the session the app stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	/**
	 * The Robolectric application, shared by both launches.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launch() throws Exception {
		// Its own server rather than AppTestSupport's, stopped once both launches are done.
		ApiServer server = ApiServer.start(0);
		System.setProperty("haoke.api.url", server.baseUrl());
		// the device: its storage is mounted and it has a GPS fix in Beijing
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The broadcast tells the app's receivers that storage is available.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9402);
		fix.setLongitude(116.4031);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The intent a home-screen launcher sends. Both launches use it, so the second one runs
		// with whatever the first stored.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		System.out.println("== First launch, a new install");
		Activity screen = open(launcher);
		// the user passes the guide and logs in
		screen = tap(screen, R.id.guide_step01_next);
		screen = tap(screen, R.id.guide_step02_next);
		screen = tap(screen, R.id.guide_step03_next);
		screen = tap(screen, R.id.user_passport_login);
		((TextView) screen.findViewById(R.id.email)).setText("demo");
		((TextView) screen.findViewById(R.id.password)).setText("demo");
		// Whatever the login opens is printed; the returned screen isn't needed.
		tap(screen, R.id.login_submit);

		System.out.println("== Second launch, logged in");
		open(launcher);
		server.stop();
	}

	/** Taps a view of the screen as the user does and follows the screen it opens. */
	private Activity tap(Activity screen, int id) throws Exception {
		System.out.println("-- tap " + app.getResources().getResourceEntryName(id));
		screen.findViewById(id).performClick();
		Intent next = runUntilNextScreen(screen);
		// When the tap opens nothing, the walk stays on the tapped screen.
		return next == null ? screen : open(next);
	}

	/** Starts the screen the intent names, prints it, and follows the screens it opens in turn. */
	private Activity open(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		Intent next = runUntilNextScreen(screen);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		if (next == null && screen instanceof TabActivity) {
			// Android shows the current tab's screen inside a TabActivity; Robolectric's TabHost
			// doesn't, so the host starts it
			ShadowTabHost tabs = Shadow.extract(((TabActivity) screen).getTabHost());
			next = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
		}
		// The recursion ends at the first screen that starts nothing.
		return next == null ? screen : open(next);
	}

	/** Runs the main looper and the app's background work until the screen opens another (2 s at most). */
	private Intent runUntilNextScreen(Activity screen) throws Exception {
		// 100 passes of 20 ms each bound the wait at about 2 s, plus the time spent idling.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity consumes the intent, so each started screen is followed only
			// once.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts aren't printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
