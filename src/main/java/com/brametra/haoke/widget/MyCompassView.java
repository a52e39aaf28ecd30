/*
 * Draws a filled arrow sized to the view and turns it about the centre. updateHeading stores the
 * angle and requests a redraw, and onDraw rebuilds the path each time from the current size.
 */
package com.brametra.haoke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arrow that points at the venue. The heading given to updateHeading is the device's azimuth
 * minus the venue's bearing, in degrees, so the arrow is turned back by it.
 */
public class MyCompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private float heading = 0;

    public MyCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffd04020);
        paint.setStyle(Paint.Style.FILL);
    }

    public void updateHeading(float degrees) {
        heading = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        // r is half the shorter side, so the arrow fits whatever the view's shape.
        final float r = Math.min(cx, cy);
        // An arrow pointing up from the centre, turned clockwise by -heading.
        arrow.reset();
        // The tip sits at the top of that circle and the base corners r/2 to either side on its
        // bottom edge, with a notch at cy + r/2 between them.
        arrow.moveTo(cx, cy - r);
        arrow.lineTo(cx + r / 2, cy + r);
        arrow.lineTo(cx, cy + r / 2);
        arrow.lineTo(cx - r / 2, cy + r);
        arrow.close();
        // save and restore keep the rotation from carrying over to later drawing on the canvas.
        canvas.save();
        // Example: a heading of 90 turns the arrow 90 degrees counterclockwise, so it points left.
        canvas.rotate(-heading, cx, cy);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
