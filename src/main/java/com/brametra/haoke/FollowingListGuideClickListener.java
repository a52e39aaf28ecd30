/*
 * The activity's userId is read at click time rather than at construction, so a later change to it
 * is picked up.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that opens the following screen (find-friends box) for the activity's userId.
 */
final class FollowingListGuideClickListener implements View.OnClickListener {

    private BaseUserFollowingListActivity activity;

    FollowingListGuideClickListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.openFollowingList(activity.userId);
    }
}
