/*
 * Builds its two lines in code: a black single-line title over a dark grey subtitle, each cut with
 * an ellipsis at the end, on a white padded background. The setters only change the text.
 */
package com.brametra.haoke.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bubble shown over a map for the selected place: a title line over a second line. A tap on
 * it is handled by the screen's click listener.
 */
public class MapCalloutView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;

    public MapCalloutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Being clickable, it takes the touches that land on it, and its click listener fires.
        setClickable(true);
        setBackgroundColor(Color.WHITE);
        // Converts 8 dp to pixels, rounded: at density 1.5, 8 * 1.5 + 0.5 = 12.5, which truncates
        // to 12.
        final int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.DKGRAY);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is child 0 and the subtitle child 1; AppTestSupport.callout reads the lines by
        // that index.
        addView(titleView);
        addView(subtitleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
