// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's MapView.
package com.mapabc.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: keeps its centre and zoom level, draws its overlays in order over a plain ground and
 * offers a tap to them from the top one down.
 */
public class MapView extends View {
    private volatile t center = new t(0, 0);
    private volatile int zoom = 12;
    private final ag controller = new ag(this);
    private final List<a_2> overlays = new ArrayList<a_2>();
    private final Projection projection = new Projection();
    private final int touchSlop;
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The point at the centre of the map; may be read from any thread. */
    public t d() {
        return center;
    }

    /** The map's controller, always the same one. */
    public ag e() {
        return controller;
    }

    /** The overlays, drawn in order; the list may be changed. */
    public List<a_2> f() {
        return overlays;
    }

    /** Converts between points and pixels of this view; may be used from any thread. */
    public Projection g() {
        return projection;
    }

    /** Would show the map's own zoom buttons; there are none here. */
    public void i() {
    }

    int getZoom() {
        return zoom;
    }

    void setZoom(int zoom) {
        this.zoom = zoom;
        postInvalidate();
    }

    void setCenter(t center) {
        this.center = center;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffeeeae0);
        long when = getDrawingTime();
        for (a_2 overlay : new ArrayList<a_2>(overlays)) {
            overlay.a(canvas, this, false, when);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is acted on here, and other moves go to View's default handling, so the map
        // never pans; the SDK's map view moves with a drag.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                t p = projection.a((int) event.getX(), (int) event.getY());
                List<a_2> offered = new ArrayList<a_2>(overlays);
                for (int i = offered.size() - 1; i >= 0; i--) {
                    if (offered.get(i).a(p, this)) {
                        break;
                    }
                }
                invalidate();
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    /**
     * A flat projection around the centre: at zoom level z the whole 360 degrees are 256 * 2^z
     * pixels, along both axes.
     */
    public final class Projection {
        private double pixelsPerE6() {
            return 256.0 * (1 << zoom) / 360e6;
        }

        /** The point under pixel (x, y) of the view. */
        public t a(int x, int y) {
            t c = center;
            double scale = pixelsPerE6();
            return new t((int) Math.round(c.b() - (y - getHeight() / 2) / scale),
                    (int) Math.round(c.a() + (x - getWidth() / 2) / scale));
        }

        /** The pixel of the view at point p, put into out (or a new Point when out is null). */
        public Point a(t p, Point out) {
            t c = center;
            double scale = pixelsPerE6();
            Point pixel = out != null ? out : new Point();
            pixel.x = (int) Math.round(getWidth() / 2 + (p.a() - c.a()) * scale);
            pixel.y = (int) Math.round(getHeight() / 2 - (p.b() - c.b()) * scale);
            return pixel;
        }
    }
}
