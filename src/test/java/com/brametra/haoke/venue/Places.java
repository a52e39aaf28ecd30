package com.brametra.haoke.venue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.brametra.haoke.MainApplication;
import com.brametra.haoke.api.ApiV1Client;
import com.brametra.haoke.types.Venue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/** What the venue job tests share: a fix on Android's location service, and venues on the stand-in. */
final class Places {

	/** A GPS fix at the point, then the app's location updates started, as its splash screen does. */
	static void standAt(double lat, double lng) {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(10f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		app.startLocationUpdates();
	}

	/** A venue added by the logged-in user; with a dish, the user checks in there with its photo. */
	static Venue venue(String name, double lat, double lng, String dish) throws IOException {
		ApiV1Client api = ((MainApplication) RuntimeEnvironment.getApplication()).getSession();
		Venue venue = api.addVenue(lat, lng, name, name + "路1号", "0");
		if (dish != null) {
			File photo = File.createTempFile("dish", ".jpg");
			photo.deleteOnExit();
			Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
			assertTrue(api.addCheckin(venue.getTel(), "好吃", dish, photo.getPath()).isOk());
		}
		return venue;
	}
}
