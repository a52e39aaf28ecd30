/*
 * Static helpers that the Robolectric screen tests share. One ApiServer serves the whole test run,
 * and the app is pointed at it through a system property. Users and venues are created on that
 * server through Session clients, either the app's own or separate ones. The rest prepares the
 * device (storage and a GPS fix), drives the main looper until a condition holds, and reads views,
 * overlays and started intents.
 */
package com.brametra.haoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.api.Session;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.Venue;
import com.brametra.haoke.widget.MapCalloutView;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.a_2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.api.ApiServer;

/**
 * What the screen tests share: the API stand-in, started once and reached through the app's setting,
 * a user logged in through the app's own session, other users, venues and photos on the stand-in,
 * the device's storage and location fix, a loop that lets the app's background work finish, and
 * readers of what the screens show.
 */
public final class AppTestSupport {
	/**
	 * Started on first use and kept for the whole test run; nothing here stops it.
	 */
	private static ApiServer server;
	/**
	 * The suffix counter for unique, guarded by the class lock.
	 */
	private static int count;

	/**
	 * Starts the API stand-in once and points the app at it (again on each call: a test class with
	 * a server of its own may have pointed the setting elsewhere since).
	 */
	public static synchronized ApiServer server() throws IOException {
		if (server == null) {
			// The base URL carries whatever port the server ended up on.
			server = ApiServer.start(0);
		}
		System.setProperty("haoke.api.url", server.baseUrl());
		return server;
	}

	/** The app under test. */
	public static MainApplication app() {
		return (MainApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Signs a new user up on the stand-in with the password "secret", then logs the app in as that
	 * user through its own session, as the login screen does.
	 */
	public static ApiResponse loginApp(String name) throws IOException {
		server();
		MainApplication app = app();
		// The sign-up's message becomes the session's cookie, so the password change and the login
		// that follow act for the new user.
		app.getSession().setCookie(app.getSession().signUp(name, "460001234567890", "867530900000001", "").getMessage());
		// The password starts empty; it is set to "secret" so the login below can use it.
		assertTrue(app.getSession().changePassword("", "secret").isOk());
		ApiResponse user = app.getSession().login(name, "secret");
		// After app.login stores the user, setFirstRunDone keeps the app from treating the run as
		// a new install.
		assertTrue(app.login(user));
		app.setFirstRunDone();
		return user;
	}

	/** A name no other test uses (the stand-in keeps its users and venues across tests). */
	public static synchronized String unique(String prefix) {
		// Example: prefix "u", a nanoTime remainder of 123456 and the seventh call give
		// "u123456_7". The counter keeps names apart even when the clock part repeats.
		return prefix + (System.nanoTime() % 1000000) + "_" + (++count);
	}

	/** Signs another user up, without a phone number, on the stand-in the app is pointed at; see newUser(name, tel). */
	public static Session newUser(String name) {
		return newUser(name, "");
	}

	/**
	 * Signs another user up with the phone number tel on the stand-in the app is pointed at, and
	 * returns a client logged in as it, apart from the app's session; getToken() is its id.
	 */
	public static Session newUser(String name, String tel) {
		// A fresh Session, so the app's own cookie and token are untouched.
		Session client = new Session();
		ApiResponse user = client.signUp(name, "460001234567890", "867530900000001", tel);
		// The message becomes the cookie and the data the token, as in loginApp, but for this
		// client alone.
		client.setCookie(user.getMessage());
		client.setToken(user.getData());
		return client;
	}

	/** A 120x90 JPEG in a new temporary file. */
	public static File photo() throws IOException {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		// A new BufferedImage is all black; only the size and the format matter here.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Checks the client's user in at the venue with the remark and a photo of the dish (none for ""). */
	public static void photoCheckin(ApiV1Client client, String venueId, String remark, String dish) throws IOException {
		// Each check-in uploads its own temporary file.
		assertTrue(client.addCheckin(venueId, remark, dish, photo().getPath()).isOk());
	}

	/** A venue added by the client's user at the point; with a dish, the user checks in there with its photo. */
	public static Venue venue(ApiV1Client client, String name, double lat, double lng, String dish) throws IOException {
		// The address is the name followed by "路1号".
		Venue venue = client.addVenue(lat, lng, name, name + "路1号", "0");
		if (dish != null) {
			photoCheckin(client, venue.getTel(), "好吃", dish);
		}
		return venue;
	}

	/** A venue added by the logged-in user; with a dish, the user checks in there with its photo. */
	public static Venue venue(String name, double lat, double lng, String dish) throws IOException {
		return venue(app().getSession(), name, lat, lng, dish);
	}

	/** The device's storage is mounted, and the app hears it (it keeps photos and caches there). */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The broadcast tells the app's receivers, and idling delivers it before this method
		// returns.
		app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix at the point, then the app's location updates started, as its splash screen does. */
	public static void standAt(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(10f);
		// The fix is stamped with the current time and an accuracy of 10 m.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The fix is simulated first, so it is already the provider's last one when the app starts
		// listening.
		app().startLocationUpdates();
	}

	/** Runs the main looper until done holds, letting background threads and tasks finish (30 s at most). */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling runs what background threads have posted to the main thread, and the 20 ms
			// sleep gives them time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that holds on the last
			// pass still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Runs until the screen finishes, and returns the screen it started (null for none). */
	public static Intent waitForNext(Activity screen) throws Exception {
		runUntil(screen::isFinishing);
		// Null when the screen finished without starting another.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The next screen the activity started, after checking that it is that screen. */
	public static Intent started(Activity activity, Class<?> screen) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The text of the TextView id under parent. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the TextView id on the screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The row of the list whose view textId shows text, or null. */
	public static View row(View list, int textId, String text) {
		ViewGroup rows = (ViewGroup) list;
		// Only direct children are searched, and the first match wins.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView view = rows.getChildAt(i).findViewById(textId);
			if (view != null && text.equals(view.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	/** The map's first overlay of that kind, or null. */
	public static <T extends a_2> T overlay(MapView map, Class<T> kind) {
		for (a_2 overlay : map.f()) {
			if (kind.isInstance(overlay)) {
				return kind.cast(overlay);
			}
		}
		return null;
	}

	/** A finger's tap on the map at the pixel. */
	public static void tap(MapView map, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same pixel, 50 ms apart, read as a tap rather than a drag or a long
		// press.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Line `line` of the map screen's callout, after checking that the callout shows. */
	public static String callout(Activity activity, int line) {
		MapCalloutView callout = activity.findViewById(R.id.map_callout);
		assertEquals(View.VISIBLE, callout.getVisibility());
		return ((TextView) callout.getChildAt(line)).getText().toString();
	}

	/** A venue as the lists hand it to the map screens (not on the stand-in): its name and point. */
	public static Venue venueAt(String name, String lat, String lng) {
		Venue venue = new Venue();
		// The name is stored through setAddress, and the point stays as the strings Venue takes.
		venue.setAddress(name);
		venue.setLatitude(lat);
		venue.setLongitude(lng);
		return venue;
	}
}
