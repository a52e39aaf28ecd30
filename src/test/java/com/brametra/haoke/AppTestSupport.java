package com.brametra.haoke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brametra.haoke.types.ApiResponse;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/**
 * What the job tests share: the API stand-in, started once and reached through the app's setting,
 * a user logged in through the app's own session, and a loop that lets the app's background work
 * finish.
 */
public final class AppTestSupport {
	private static ApiServer server;

	/**
	 * Starts the API stand-in once and points the app at it (again on each call: a test class with
	 * a server of its own may have pointed the setting elsewhere since).
	 */
	public static synchronized ApiServer server() throws IOException {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("haoke.api.url", server.baseUrl());
		return server;
	}

	/**
	 * Signs a new user up on the stand-in with the password "secret", then logs the app in as that
	 * user through its own session, as the login screen does.
	 */
	public static ApiResponse loginApp(String name) throws IOException {
		server();
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		app.getSession().setCookie(app.getSession().signUp(name, "460001234567890", "867530900000001", "").getMessage());
		assertTrue(app.getSession().changePassword("", "secret").isOk());
		ApiResponse user = app.getSession().login(name, "secret");
		assertTrue(app.login(user));
		app.setFirstRunDone();
		return user;
	}

	/** Runs the main looper until done holds, letting background threads and tasks finish (10 s at most). */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
