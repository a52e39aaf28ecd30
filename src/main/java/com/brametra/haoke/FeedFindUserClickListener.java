/*
 * Click handler that ignores the clicked view and calls openFindFriendsSuggestions on the
 * TabFeedActivity it was built with.
 */
package com.brametra.haoke;

import android.view.View;

final class FeedFindUserClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedFindUserClickListener(TabFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as the find-more-user button: opens friend finding on its possible-acquaintances tab.
     */
    public final void onClick(View v) {
        this.activity.openFindFriendsSuggestions();
    }
}
