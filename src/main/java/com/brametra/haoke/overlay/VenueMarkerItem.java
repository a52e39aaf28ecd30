/*
 * Builds a venue marker at a given point. The venue's address and display name are its two text
 * arguments, and its icon always starts as the default venue pin. VenueSelectionListener later
 * swaps the icon between the default and selected pins.
 */
package com.brametra.haoke.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brametra.haoke.R;
import com.brametra.haoke.image.UiUtils;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.t;

public final class VenueMarkerItem extends aj {
    private Venue venue;

    public VenueMarkerItem(t point, Venue venue, Context context) {
        // The address here is the value VenueJsonParser reads from the JSON "name" key.
        super(point, venue.getAddress(), venue.getDisplayName());
        this.venue = venue;
        // Every marker starts with the default icon; only VenueSelectionListener replaces it with
        // the selected one.
        Drawable markerImageDrawable = UiUtils.createIconDrawable(context, R.drawable.map_marker_venue_def);
        a(markerImageDrawable);
    }
}
