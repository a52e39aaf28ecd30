package com.brametra.haoke;

import android.view.View;

final class NearbyTagsLocateClickListener implements View.OnClickListener {
    private NearbyTagsMapActivity activity;

    NearbyTagsLocateClickListener(NearbyTagsMapActivity nearbyTagsMapActivity) {
        activity = nearbyTagsMapActivity;
    }

    /**
     * Only delegates. The map controller does the locating.
     */
    public final void onClick(View view) {
        activity.mapController.locate();
    }
}
