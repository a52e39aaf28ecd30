/*
 * Click handler that zooms the NearbyTagsMapActivity map in through the activity's mapController.
 * The clicked view is not used.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyTagsZoomInListener implements View.OnClickListener {
    private NearbyTagsMapActivity activity;

    NearbyTagsZoomInListener(NearbyTagsMapActivity nearbyTagsMapActivity) {
        activity = nearbyTagsMapActivity;
    }

    /**
     * Zooms the map in (the zoom-up button).
     */
    public final void onClick(View view) {
        activity.mapController.zoomIn();
    }
}
