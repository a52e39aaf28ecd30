/*
 * Click handler that zooms the NearbyTagsMapActivity map out through the activity's mapController.
 * The clicked view is not used at all.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyTagsZoomOutListener implements View.OnClickListener {
    private NearbyTagsMapActivity activity;

    NearbyTagsZoomOutListener(NearbyTagsMapActivity nearbyTagsMapActivity) {
        activity = nearbyTagsMapActivity;
    }

    /**
     * Zooms the map out (the zoom-down button).
     */
    public final void onClick(View view) {
        activity.mapController.zoomOut();
    }
}
