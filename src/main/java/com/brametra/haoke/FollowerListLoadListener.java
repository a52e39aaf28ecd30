package com.brametra.haoke;

import android.view.View;

final class FollowerListLoadListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;

    FollowerListLoadListener(BaseUserFollowerListActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Opens the following screen (find-friends box) for the user whose list is on screen.
     */
    public final void onClick(View view) {
        this.activity.openFollowingList(this.activity.followerData.getKeyword());
    }
}
