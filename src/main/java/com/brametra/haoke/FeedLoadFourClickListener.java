/*
 * Starts a feed load of kind 4 on click and stores the returned running task in the activity's
 * loadTask field, replacing the earlier reference.
 */
package com.brametra.haoke;

import android.view.View;

final class FeedLoadFourClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedLoadFourClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.loadTask = new TabFeedLoadTask(this.activity, 4).execute();
    }
}
