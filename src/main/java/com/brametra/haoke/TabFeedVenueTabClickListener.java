/*
 * Click handler for the venue tab of the feed screen. It keeps the TabFeedActivity and calls its
 * showVenueTab for any clicked view.
 */
package com.brametra.haoke;

import android.view.View;

final class TabFeedVenueTabClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    TabFeedVenueTabClickListener(TabFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the feed to its venue tab.
     */
    public final void onClick(View v) {
        this.activity.showVenueTab();
    }
}
