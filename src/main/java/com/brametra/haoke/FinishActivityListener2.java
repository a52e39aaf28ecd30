package com.brametra.haoke;

import android.view.View;

final class FinishActivityListener2 implements View.OnClickListener {
    private BaseUserFollowingListActivity activity;

    FinishActivityListener2(BaseUserFollowingListActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Closes the following-list screen and returns to the one that started it.
     */
    public final void onClick(View v) {
        this.activity.finish();
    }
}
