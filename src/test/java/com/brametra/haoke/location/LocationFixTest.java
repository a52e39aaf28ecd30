/*
 * Feeds BestLocationListener simulated fixes through Robolectric's shadow LocationManager. The
 * listener must keep a fix only when it beats the kept one, pass each kept fix to its observers,
 * and report that fix shifted by MapOffsets. Once unregistered it must ignore further fixes.
 * CellTowerLocator must return the network provider's last known fix.
 */
package com.brametra.haoke.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brametra.haoke.config.MapOffsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationFixTest {

	/**
	 * The caller sets the time in milliseconds, so the gaps of 60000 and 180000 between fixes are
	 * exact.
	 */
	private static Location fix(String provider, double lat, double lng, float accuracy, long time) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(accuracy);
		location.setTime(time);
		return location;
	}

	private static void simulate(LocationManager manager, Location location) {
		shadowOf(manager).simulateLocation(location);
		// The fix reaches the listener through the main looper, so the looper is idled before
		// anything reads what was kept.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void keepsTheBetterProviderFixAndShiftsItForTheMap() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		BestLocationListener listener = new BestLocationListener();
		final List<Object> notified = new ArrayList<Object>();
		// Every object passed to the observers is recorded, so the list size counts the accepted
		// fixes.
		listener.addObserver((observable, data) -> notified.add(data));
		listener.registerListener(manager);

		long now = System.currentTimeMillis();
		Location gps = fix(LocationManager.GPS_PROVIDER, 31.2, 121.4, 10f, now);
		simulate(manager, gps);
		// newer by a minute but 500 m less accurate, from another provider: dropped
		simulate(manager, fix(LocationManager.NETWORK_PROVIDER, 31.3, 121.5, 500f, now + 60000));
		assertEquals(1, notified.size());
		assertEquals(31.2, listener.getBestLocation().getLatitude(), 1e-9);
		// three minutes newer: the old fix is stale
		Location later = fix(LocationManager.NETWORK_PROVIDER, 31.25, 121.45, 500f, now + 180000);
		simulate(manager, later);
		assertEquals(2, notified.size());
		assertEquals(31.25, ((Location) notified.get(1)).getLatitude(), 1e-9);

		// The expected values are the kept fix plus the constants, e.g. 31.25 + latOffset.
		assertEquals(31.25 + MapOffsets.latOffset, listener.getLatitudeOffset(), 1e-9);
		assertEquals(121.45 + MapOffsets.lngOffset, listener.getLongitudeOffset(), 1e-9);

		listener.unregisterListener(manager);
		// This fix is newer and more accurate than any so far, yet once unregistered it must add
		// no notification.
		simulate(manager, fix(LocationManager.GPS_PROVIDER, 30.0, 120.0, 1f, now + 200000));
		assertEquals(2, notified.size());
	}

	@Test
	public void fallsBackToTheNetworkProvidersFix() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location cell = fix(LocationManager.NETWORK_PROVIDER, 39.9, 116.4, 1500f, System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cell);
		// Only the network provider has a last known fix, so getting that same object back shows
		// which provider the locator reads.
		assertSame(cell, CellTowerLocator.locateByCellTower(context));
	}
}
