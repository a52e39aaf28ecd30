package com.brametra.haoke;

import android.view.View;

final class NearbyTagsLocateClickListener implements View.OnClickListener {
    private NearbyTagsMapActivity activity;

    NearbyTagsLocateClickListener(NearbyTagsMapActivity nearbyTagsMapActivity) {
        activity = nearbyTagsMapActivity;
    }

    /**
     * Zooms the map in (the zoom-up button).
     */
    public final void onClick(View view) {
        activity.mapController.zoomIn();
    }
}
