package com.brametra.haoke;

import android.view.View;

final class GuideTodoSecondClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoSecondClickListener(GuideTodoFindFriendActivity guidetodofindfriendactivity) {
        this.activity = guidetodofindfriendactivity;
    }

    /**
     * Handles the second friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openRenrenFriends();
    }
}
