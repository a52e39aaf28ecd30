/*
 * Click handler for the back button of BaseUserFollowingListActivity. It only calls finish, so no
 * result is set for the caller.
 */
package com.brametra.haoke;

import android.view.View;

final class FollowingListBackClickListener implements View.OnClickListener {
    private BaseUserFollowingListActivity activity;

    FollowingListBackClickListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the following-list screen and returns to the one that started it.
     */
    public final void onClick(View v) {
        this.activity.finish();
    }
}
