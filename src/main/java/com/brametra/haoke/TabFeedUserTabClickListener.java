/*
 * Click handler for the user tab of the feed screen. It keeps the TabFeedActivity and calls its
 * showUserTab for any clicked view.
 */
package com.brametra.haoke;

import android.view.View;

final class TabFeedUserTabClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    TabFeedUserTabClickListener(TabFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches the feed to its user tab.
     */
    public final void onClick(View v) {
        this.activity.showUserTab();
    }
}
