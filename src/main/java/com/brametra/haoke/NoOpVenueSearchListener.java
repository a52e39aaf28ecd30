/*
 * Click handler for the find-venue-by-name screen that ignores every click; its stored activity is
 * never read.
 */
package com.brametra.haoke;

import android.view.View;

final class NoOpVenueSearchListener implements View.OnClickListener {

    private BaseFindVenuebyNameActivity activity;

    NoOpVenueSearchListener(BaseFindVenuebyNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // No Op
    }
}
