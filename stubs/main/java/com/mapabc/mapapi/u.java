// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's MyLocationOverlay; it has no
// fix of its own and shows the location it is given.
package com.mapabc.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

/** Shows "you are here" as a dot, once enabled with {@link #a()}. */
public class u extends a_2 {
    private final MapView mapView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enabled;
    private volatile Location lastLocation;

    public u(Context context, MapView mapView) {
        this.mapView = mapView;
        paint.setColor(0xff3070e0);
    }

    /** Shows the location on the map; returns true. */
    public boolean a() {
        enabled = true;
        mapView.postInvalidate();
        return true;
    }

    /** Would show a compass; there is none here, so it returns false. */
    public boolean c() {
        return false;
    }

    /** Takes a new location. */
    public void onLocationChanged(Location location) {
        lastLocation = location;
        mapView.postInvalidate();
    }

    /** The last location taken, or null before the first. */
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        Location location = lastLocation;
        if (!enabled || location == null) {
            return;
        }
        Point pixel = mapView.g().a(new t((int) (location.getLatitude() * 1E6),
                (int) (location.getLongitude() * 1E6)), null);
        canvas.drawCircle(pixel.x, pixel.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
    }
}
