/*
 * Pairs a TextPair with a map point as a marker. It passes null for both superclass text arguments
 * and keeps a reference to the pair.
 */
package com.brametra.haoke.overlay;

import com.brametra.haoke.types.TextPair;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.t;

/** Icon supplied by overlay */
public final class GeoMarkerItem extends aj {
    private TextPair geoItem;

    public GeoMarkerItem(t point, TextPair geoItem) {
        super(point, null, null);
        this.geoItem = geoItem;
    }
}
