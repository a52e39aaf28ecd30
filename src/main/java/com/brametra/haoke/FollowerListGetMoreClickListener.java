/*
 * Click handler for the follower list's more button. It starts UserListLoadTask on the same
 * activity and takes the mode from followerData, so one listener serves every list type.
 */
package com.brametra.haoke;

import android.view.View;

final class FollowerListGetMoreClickListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;

    FollowerListGetMoreClickListener(BaseUserFollowerListActivity activity) {
        this.activity = activity;
    }

    /**
     * The more button stays disabled until a successful load enables it again. The list type is
     * passed as the task mode.
     */
    public final void onClick(View v) {
        this.activity.getMoreButton.setEnabled(false);
        new UserListLoadTask(this.activity, this.activity.followerData.getType()).execute();
    }
}
