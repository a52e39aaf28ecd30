// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's ItemizedOverlay.
package com.mapabc.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of marked items. A subclass reports its count with {@link #a()} and builds item i with
 * {@link #a(int)}; {@link #b()} builds them all once and keeps them.
 */
public abstract class d extends a_2 {
    private final Drawable defaultMarker;
    private final List<aj> items = new ArrayList<aj>();
    private aj focus;
    private ak focusListener;

    /** defaultMarker is drawn for items that have no marker of their own. */
    public d(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Bounds the marker so that its bottom centre sits on the item's point; returns it. */
    protected static Drawable a(Drawable marker) {
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h, w / 2, 0);
        return marker;
    }

    /** The number of items. */
    public abstract int a();

    /** Builds item i; called once per item, from {@link #b()}. */
    protected abstract aj a(int i);

    /** Builds and keeps every item, and clears the focus. */
    protected final void b() {
        items.clear();
        focus = null;
        int n = a();
        for (int i = 0; i < n; i++) {
            items.add(a(i));
        }
    }

    /** The kept item i. */
    public aj b(int i) {
        return getPin(i);
    }

    public aj getPin(int i) {
        return items.get(i);
    }

    /** The point of the first item. */
    public t c() {
        return items.isEmpty() ? null : items.get(0).getPoint();
    }

    /** A tap on item i; returns whether it was handled, and a handled tap focuses the item. */
    protected boolean c(int i) {
        return true;
    }

    public void a(ak listener) {
        focusListener = listener;
    }

    /** Focuses the item (null clears the focus); the focus listener hears of a change. */
    public void focusPin(aj item) {
        if (item == focus) {
            return;
        }
        focus = item;
        if (focusListener != null) {
            focusListener.a(item);
        }
    }

    /** Draws each item's marker, or the default marker, at the item's point. */
    @Override
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow flag is ignored, so every item's marker is drawn the same way on each call
        // and no shadow is drawn, unlike the SDK's ItemizedOverlay, which draws a darkened shadow
        // of each marker on the shadow pass.
        Point pixel = new Point();
        for (aj item : items) {
            if (item.getPoint() == null) {
                continue;
            }
            mapView.g().a(item.getPoint(), pixel);
            canvas.save();
            canvas.translate(pixel.x, pixel.y);
            markerOf(item).draw(canvas);
            canvas.restore();
        }
    }

    /** Offers the tap to the topmost item whose marker covers it; a tap beside them all clears the focus. */
    @Override
    public boolean a(t p, MapView mapView) {
        Point tap = mapView.g().a(p, null);
        Point pixel = new Point();
        for (int i = items.size() - 1; i >= 0; i--) {
            aj item = items.get(i);
            if (item.getPoint() == null) {
                continue;
            }
            mapView.g().a(item.getPoint(), pixel);
            if (markerOf(item).getBounds().contains(tap.x - pixel.x, tap.y - pixel.y)) {
                boolean handled = c(i);
                if (handled) {
                    focusPin(item);
                }
                return handled;
            }
        }
        focusPin(null);
        return false;
    }

    private Drawable markerOf(aj item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }
}
