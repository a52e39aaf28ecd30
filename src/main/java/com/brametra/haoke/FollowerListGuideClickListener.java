/*
 * Click handler on the follower list. It opens the following list for the keyword held in the
 * activity's followerData, read at click time.
 */
package com.brametra.haoke;

import android.view.View;

final class FollowerListGuideClickListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;

    FollowerListGuideClickListener(BaseUserFollowerListActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the following screen (find-friends box) for the user whose list is on screen.
     */
    public final void onClick(View view) {
        this.activity.openFollowingList(this.activity.followerData.getKeyword());
    }
}
