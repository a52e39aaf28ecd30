/*
 * Click handler on the friend-finding guide. It calls openSinaFriends on the
 * GuideTodoFindFriendActivity it was built with and ignores the view.
 */
package com.brametra.haoke;

import android.view.View;

final class GuideTodoSinaClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoSinaClickListener(GuideTodoFindFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the third friend-finding option by handing it to the activity.
     */
    public final void onClick(View v) {
        this.activity.openSinaFriends();
    }
}
