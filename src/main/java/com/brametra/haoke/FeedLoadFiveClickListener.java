/*
 * Starts a feed load of kind 5 on click and stores the returned running task in the activity's
 * loadTask field, replacing the earlier reference.
 */
package com.brametra.haoke;

import android.view.View;

final class FeedLoadFiveClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedLoadFiveClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        this.activity.loadTask = new TabFeedLoadTask(this.activity, 5).execute();
    }
}
