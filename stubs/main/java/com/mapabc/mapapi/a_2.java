// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's Overlay.
package com.mapabc.mapapi;

import android.graphics.Canvas;

/** Something drawn over the map and offered the map's taps; kept in {@link MapView#f()}. */
public abstract class a_2 {
    /** Draws the overlay; does nothing here. */
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Draws the overlay at a given time; returns whether it wants to be drawn again soon. */
    public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
        a(canvas, mapView, shadow);
        return false;
    }

    /** A tap at point p; returns whether the overlay handled it. */
    public boolean a(t p, MapView mapView) {
        return false;
    }
}
