// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's MapController.
package com.mapabc.mapapi;

/** Moves and zooms its {@link MapView}; there is no animation here, a move is at once. */
public final class ag {
    static final int MIN_ZOOM = 3;
    static final int MAX_ZOOM = 19;

    private final MapView mapView;

    ag(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the zoom level, kept within the levels the map has. */
    public void a(int zoom) {
        mapView.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    /** Centres the map on the point; a null point leaves it where it is. */
    public void a(t point) {
        if (point != null) {
            mapView.setCenter(point);
        }
    }

    /** Moves the map to the point. */
    public void b(t point) {
        animateTo(point);
    }

    public void animateTo(t point) {
        a(point);
    }

    public void zoomIn() {
        a(mapView.getZoom() + 1);
    }

    public void zoomOut() {
        a(mapView.getZoom() - 1);
    }
}
