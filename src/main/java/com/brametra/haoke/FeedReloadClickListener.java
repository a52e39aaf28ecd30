package com.brametra.haoke;

import android.view.View;

final class FeedReloadClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedReloadClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Same action as the retry button: opens friend finding on its possible-acquaintances tab.
     */
    public final void onClick(View v) {
        this.activity.openFindFriendsSuggestions();
    }
}
