package com.brametra.haoke;

import android.view.View;

final class FeedRetryClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedRetryClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Same action as the reload button: reloads the whole feed.
     */
    public final void onClick(View v) {
        this.activity.reloadFeed();
    }
}
