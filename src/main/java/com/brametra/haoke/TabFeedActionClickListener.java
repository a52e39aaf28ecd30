package com.brametra.haoke;

import android.view.View;

final class TabFeedActionClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    TabFeedActionClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Switches the feed to its venue tab.
     */
    public final void onClick(View v) {
        this.activity.showVenueTab();
    }
}
