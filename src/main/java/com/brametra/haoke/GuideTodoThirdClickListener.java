package com.brametra.haoke;

import android.view.View;

final class GuideTodoThirdClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoThirdClickListener(GuideTodoFindFriendActivity guidetodofindfriendactivity) {
        this.activity = guidetodofindfriendactivity;
    }

    /**
     * Handles the third friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openSinaFriends();
    }
}
