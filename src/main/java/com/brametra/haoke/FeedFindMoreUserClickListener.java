/*
 * Click handler that forwards each tap to openFindFriendsSuggestions on the TabFeedActivity given
 * at construction and ignores the clicked view.
 */
package com.brametra.haoke;

import android.view.View;

final class FeedFindMoreUserClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedFindMoreUserClickListener(TabFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as the find-user button: opens friend finding on its possible-acquaintances tab.
     */
    public final void onClick(View v) {
        this.activity.openFindFriendsSuggestions();
    }
}
