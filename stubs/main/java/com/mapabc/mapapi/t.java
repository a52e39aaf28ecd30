// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's GeoPoint.
package com.mapabc.mapapi;

/** A point on the map in integer microdegrees (degrees * 1E6). */
public final class t {
    private final int latE6;
    private final int lngE6;

    public t(int latE6, int lngE6) {
        this.latE6 = latE6;
        this.lngE6 = lngE6;
    }

    /** The longitude in microdegrees. */
    public int a() {
        return lngE6;
    }

    /** The latitude in microdegrees. */
    public int b() {
        return latE6;
    }

    @Override
    public String toString() {
        return latE6 + "," + lngE6;
    }
}
