package com.brametra.haoke;

import android.view.View;

final class FeedReloadClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedReloadClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Same action as the retry button: reloads the whole feed.
     */
    public final void onClick(View v) {
        this.activity.reloadFeed();
    }
}
