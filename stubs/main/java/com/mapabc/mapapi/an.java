// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's Geocoder; it asks Android's.
package com.mapabc.mapapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/** Finds the address at a place. */
public final class an {
    private final Geocoder geocoder;

    /** The key is the map service's; Android's geocoder needs none. */
    public an(Context context, String apiKey) {
        geocoder = new Geocoder(context);
    }

    /** The address found at the place, in a list that is empty when none is found. */
    public List<Address> getAddresses(double lat, double lng) throws IOException {
        return geocoder.getFromLocation(lat, lng, 1);
    }
}
