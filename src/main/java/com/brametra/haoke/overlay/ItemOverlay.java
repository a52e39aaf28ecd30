/*
 * Places pre-geocoded TextPair entries on the map. Each marker is built on demand from the entry
 * at the same index in the inherited items list, and its icon comes from the marker drawable given
 * to the constructor.
 */
package com.brametra.haoke.overlay;

import android.graphics.drawable.Drawable;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.types.TextPair;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.t;

/**
 * Provides overlay for supplied pre-geocoded location items.
 */
public final class ItemOverlay extends BaseGroupOverlay {
    private static boolean DEBUG = DebugFlags.DEBUG;
    private boolean loading = false;
    private GridCell cursor;

    public ItemOverlay(Drawable marker) {
        super(marker);
        cursor = new GridCell();
    }

    @Override
    protected final aj a(int i) {
        TextPair textPair = (TextPair) items.get(i);
        int lat = (int) (Double.parseDouble(textPair.getTitle()) * 1E6);
        int lng = (int) (Double.parseDouble(textPair.getSubtitle()) * 1E6);
        t point = new t(lat, lng);
        return new GeoMarkerItem(point, textPair);
    }
}
