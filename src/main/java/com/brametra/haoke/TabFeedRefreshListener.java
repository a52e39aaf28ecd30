/*
 * Refreshes the feed's current tab on click by calling the activity's refreshCurrentTab.
 */
package com.brametra.haoke;

import android.view.View;

final class TabFeedRefreshListener implements View.OnClickListener {
    private TabFeedActivity activity;

    TabFeedRefreshListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.refreshCurrentTab();
    }
}
