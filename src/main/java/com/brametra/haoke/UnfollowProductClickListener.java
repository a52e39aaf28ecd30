/*
 * Unfollow button handler on the product screen, the counterpart of ProductFollowClickListener. It
 * logs the current gallery position when debug is on and starts ProductActionTask in mode 5.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class UnfollowProductClickListener implements View.OnClickListener {
    private BaseProductInfoActivity activity;

    UnfollowProductClickListener(BaseProductInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (this.activity.debugEnabled) {
            Log.d("BaseProductInfoActivity", "unfollow mPosition:" + this.activity.galleryPosition);
        }
        // Remembers which gallery item the unfollow targets, in case the selection changes before
        // the task ends.
        this.activity.pendingPosition = this.activity.galleryPosition;
        // Calling execute() with no arguments is equivalent to the follow handler's new Void[0]
        // call.
        new ProductActionTask(this.activity, 5).execute();
    }
}
