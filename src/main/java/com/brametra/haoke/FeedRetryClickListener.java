package com.brametra.haoke;

import android.view.View;

final class FeedRetryClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedRetryClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Same action as the reload button: opens friend finding on its possible-acquaintances tab.
     */
    public final void onClick(View v) {
        this.activity.openFindFriendsSuggestions();
    }
}
