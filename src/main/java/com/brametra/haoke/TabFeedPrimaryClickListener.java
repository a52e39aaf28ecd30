package com.brametra.haoke;

import android.view.View;

final class TabFeedPrimaryClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    TabFeedPrimaryClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Switches the feed to its user tab.
     */
    public final void onClick(View v) {
        this.activity.showUserTab();
    }
}
