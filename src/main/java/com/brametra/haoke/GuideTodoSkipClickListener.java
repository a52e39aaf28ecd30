package com.brametra.haoke;

import android.view.View;

final class GuideTodoSkipClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoSkipClickListener(GuideTodoFindFriendActivity guidetodofindfriendactivity) {
        this.activity = guidetodofindfriendactivity;
    }

    /**
     * Skipping is done by a static helper on the activity, which is given this instance.
     */
    public final void onClick(View v) {
        GuideTodoFindFriendActivity.skipStep(this.activity);
    }
}
