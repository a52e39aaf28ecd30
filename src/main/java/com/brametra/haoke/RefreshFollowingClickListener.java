package com.brametra.haoke;

import android.view.View;

final class RefreshFollowingClickListener implements View.OnClickListener {

    private BaseUserFollowingListActivity activity;

    RefreshFollowingClickListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    /**
     * Disables the more button until LoadFollowingTask ends and re-enables it.
     */
    public final void onClick(View v) {
        activity.getMoreButton.setEnabled(false);
        new LoadFollowingTask(activity).execute();
    }
}
