/*
 * Puts the given coordinates into a new Location with provider name "app" and passes it once to
 * the inherited onLocationChanged while the overlay is being constructed.
 */
package com.brametra.haoke.overlay;

import android.location.Location;

import com.mapabc.mapapi.MapView;

/**
 * Shows the user's position on the map at the coordinates the app gives, which are already
 * shifted by the map offsets.
 */
public class LocationOverlay extends com.mapabc.mapapi.u {

    public LocationOverlay(MapView mapView, double lat, double lng) {
        super(mapView.getContext(), mapView);
        Location location = new Location("app");
        location.setLatitude(lat);
        location.setLongitude(lng);
        onLocationChanged(location);
    }
}
