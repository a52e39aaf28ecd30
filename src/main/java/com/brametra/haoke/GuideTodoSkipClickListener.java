package com.brametra.haoke;

import android.view.View;

final class GuideTodoSkipClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoSkipClickListener(GuideTodoFindFriendActivity guidetodofindfriendactivity) {
        this.activity = guidetodofindfriendactivity;
    }

    /**
     * The Tencent option is handled by a static helper on the activity, which is given this
     * instance.
     */
    public final void onClick(View v) {
        GuideTodoFindFriendActivity.openTencentFriends(this.activity);
    }
}
