/*
 * Click handler on the friend-finding guide. It calls openContactFriends on the
 * GuideTodoFindFriendActivity given at construction and ignores the clicked view.
 */
package com.brametra.haoke;

import android.view.View;

final class GuideTodoContactClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoContactClickListener(GuideTodoFindFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the first friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openContactFriends();
    }
}
