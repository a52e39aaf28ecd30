package com.brametra.haoke;

import android.view.View;

final class NearbyTagsRefreshListener implements View.OnClickListener {
    private NearbyTagsMapActivity activity;

    NearbyTagsRefreshListener(NearbyTagsMapActivity nearbyTagsMapActivity) {
        activity = nearbyTagsMapActivity;
    }

    /**
     * Only delegates. The map controller does the refresh.
     */
    public final void onClick(View view) {
        activity.mapController.refresh();
    }
}
