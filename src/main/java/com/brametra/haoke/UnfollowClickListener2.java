package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class UnfollowClickListener2 implements View.OnClickListener {
    private BaseProductInfoActivity activity;

    UnfollowClickListener2(BaseProductInfoActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        if (this.activity.debugEnabled) {
            Log.d("BaseProductInfoActivity", "unfollow mPosition:" + this.activity.galleryPosition);
        }
        // Remembers which gallery item the unfollow targets, in case the selection changes before
        // the task ends.
        this.activity.pendingPosition = this.activity.galleryPosition;
        new ProductActionTask(this.activity, 5).execute(new Void[0]);
    }
}
