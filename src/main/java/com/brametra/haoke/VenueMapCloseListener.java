/*
 * Click handler that closes the venue map screen by finishing its activity.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueMapCloseListener implements View.OnClickListener {

    private VenueMapActivity activity;

    VenueMapCloseListener(VenueMapActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();

    }

}
