/*
 * Click handler on the friend-finding guide. It calls openRenrenFriends on the
 * GuideTodoFindFriendActivity given at construction and ignores the clicked view.
 */
package com.brametra.haoke;

import android.view.View;

final class GuideTodoRenrenClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoRenrenClickListener(GuideTodoFindFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the second friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openRenrenFriends();
    }
}
