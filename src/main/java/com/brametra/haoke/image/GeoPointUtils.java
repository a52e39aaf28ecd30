/*
 * Converts locations and lat/lon strings into t values holding degrees times 1E6, rounded by
 * adding 0.5; for example, latitude 39.9 becomes 39900000.
 */
package com.brametra.haoke.image;

import android.location.Location;

import com.brametra.haoke.config.MapOffsets;
import com.mapabc.mapapi.t;

final public class GeoPointUtils {

    public static t fromLocation(Location l) {
        return l != null ? new t((int) (l.getLatitude() * 1E6 + 0.5), (int) (l.getLongitude() * 1E6 + 0.5)) : null;
    }

    public static t offsetPoint(t p) {
        if (p == null) {
            return null;
        } else {
            // Adds MapOffsets.latOffset and lngOffset, also scaled by 1E6, to p.b() and p.a()
            // respectively.
            return new t(
                    (int) (p.b() + 0.5 + MapOffsets.latOffset * 1E6),
                    (int) (p.a() + 0.5 + MapOffsets.lngOffset * 1E6));
        }
    }

    /**
     * Parses latitude/longitude strings into a point; returns null if either cannot be parsed.
     */
    public static t parsePoint(String lat, String lon) {
        t result = null;
        // A null or non-numeric argument throws inside the try and leaves result null.
        try {
            double latD = Double.parseDouble(lat);
            double lonD = Double.parseDouble(lon);
            result = new t((int) (latD * 1E6 + 0.5), (int) (lonD * 1E6 + 0.5));
        } catch (Exception e) {
            /* Location was bad anyway */
        }
        return result;
    }
}
