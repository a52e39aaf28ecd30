package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class FollowClickListener2 implements View.OnClickListener {
    private BaseProductInfoActivity activity;

    FollowClickListener2(BaseProductInfoActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Remembers which gallery item the follow targets, in case the selection changes before the
     * task ends.
     */
    public final void onClick(View view) {
        if (this.activity.debugEnabled) {
            Log.d("BaseProductInfoActivity", "follow mPosition:" + this.activity.galleryPosition);
        }
        this.activity.pendingPosition = this.activity.galleryPosition;
        new ProductActionTask(this.activity, 4).execute(new Void[0]);
    }
}
