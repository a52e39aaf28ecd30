package com.brametra.haoke;

import android.view.View;

final class GuideTodoFirstClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoFirstClickListener(GuideTodoFindFriendActivity guidetodofindfriendactivity) {
        this.activity = guidetodofindfriendactivity;
    }

    /**
     * Handles the first friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openContactFriends();
    }
}
