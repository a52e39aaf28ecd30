// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's OverlayItem.
package com.mapabc.mapapi;

import android.graphics.drawable.Drawable;

/** One marked point of a {@link d}. */
public class aj {
    private final t point;
    private final String title;
    private final String snippet;
    private Drawable marker;

    public aj(t point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** Sets the marker, already bounded around the point; the map shows it on its next draw. */
    public void a(Drawable marker) {
        this.marker = marker;
    }

    public t getPoint() {
        return point;
    }

    /** The item's own marker, or null when the overlay's default marker is to be drawn. */
    public Drawable getMarker() {
        return marker;
    }
}
