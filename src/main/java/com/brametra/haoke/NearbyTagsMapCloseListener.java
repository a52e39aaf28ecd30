/*
 * Click handler that closes the nearby-tags map screen by finishing its activity.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyTagsMapCloseListener implements View.OnClickListener {

    private NearbyTagsMapActivity activity;

    NearbyTagsMapCloseListener(NearbyTagsMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();

    }

}
