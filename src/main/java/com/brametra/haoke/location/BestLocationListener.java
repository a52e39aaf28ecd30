/*
 * Chooses the best location among the fixes from every enabled provider and hands each new best to
 * the java.util.Observable observers, with the Location as the notify argument. registerListener
 * seeds the choice with each provider's last known fix and then subscribes, and every later fix
 * arrives through onLocationChanged into updateLocation, which asks isBetter before it stores and
 * notifies. bestLocation is the only state. clearBestLocation resets it, so the next non-null fix
 * always wins, and unregisterListener stops the updates.
 */
package com.brametra.haoke.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.brametra.haoke.config.MapOffsets;

import java.util.Observable;

/**
 * Keeps the best fix from the enabled providers (GPS, network) and tells the observers of each
 * fix it keeps.
 */
public class BestLocationListener extends Observable implements LocationListener {
	/** A fix this much newer wins over a more accurate one, and this much older loses. */
	private static final long STALE_MILLIS = 2 * 60 * 1000;
	/** A newer fix from the same provider still wins when it is at most this much less accurate (m). */
	private static final float ACCURACY_SLACK = 200f;

	private Location bestLocation;

	/** Starts with the providers' last fixes, then listens to every enabled provider. */
	public void registerListener(LocationManager manager) {
		for (String provider : manager.getProviders(true)) {
			// A provider with no last fix returns null here, and updateLocation ignores that.
			updateLocation(manager.getLastKnownLocation(provider));
			// A minimum time of 0 and a minimum distance of 0 ask the provider for every fix it
			// produces.
			manager.requestLocationUpdates(provider, 0L, 0f, this);
		}
	}

	public void unregisterListener(LocationManager manager) {
		manager.removeUpdates(this);
	}

	/** Keeps location when it is better than the best one so far and notifies the observers. */
	public void updateLocation(Location location) {
		if (location == null || !isBetter(location)) {
			return;
		}
		bestLocation = location;
		// notifyObservers sends nothing unless the changed flag is set first.
		setChanged();
		notifyObservers(location);
	}

	private boolean isBetter(Location location) {
		if (bestLocation == null) {
			return true;
		}
		// Positive when the new fix is newer, and compared in milliseconds against the two-minute
		// window.
		long age = location.getTime() - bestLocation.getTime();
		if (age > STALE_MILLIS) {
			return true;
		}
		if (age < -STALE_MILLIS) {
			return false;
		}
		// A negative value means the new fix is more accurate, because a smaller accuracy radius
		// in metres is better; a more accurate fix wins even when it is up to two minutes older.
		float accuracyLoss = location.getAccuracy() - bestLocation.getAccuracy();
		if (accuracyLoss < 0) {
			return true;
		}
		boolean sameProvider = location.getProvider() != null
				&& location.getProvider().equals(bestLocation.getProvider());
		// Example: best is a GPS fix at 10 m, and a new fix comes 30 s later at 50 m, a loss of
		// 40. From GPS it wins, since 40 ≤ 200; from the network provider it loses. A fix that is
		// older but equally accurate loses, because age must be positive.
		return age > 0 && (accuracyLoss == 0 || (sameProvider && accuracyLoss <= ACCURACY_SLACK));
	}

	public void clearBestLocation() {
		bestLocation = null;
	}

	public Location getBestLocation() {
		return bestLocation;
	}

	/** The best latitude shifted by MapOffsets for the map, 0 without a fix. */
	public double getLatitudeOffset() {
		return bestLocation == null ? 0 : bestLocation.getLatitude() + MapOffsets.latOffset;
	}

	/** The best longitude shifted by MapOffsets for the map, 0 without a fix. */
	public double getLongitudeOffset() {
		return bestLocation == null ? 0 : bestLocation.getLongitude() + MapOffsets.lngOffset;
	}

	@Override
	public void onLocationChanged(Location location) {
		updateLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
