/*
 * Follow button handler for the product screen. It logs the gallery position when debug is on,
 * copies it to pendingPosition, then starts ProductActionTask in mode 4.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class ProductFollowClickListener implements View.OnClickListener {
    private BaseProductInfoActivity activity;

    ProductFollowClickListener(BaseProductInfoActivity activity) {
        this.activity = activity;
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
        // Mode 4 is the follow action. UnfollowProductClickListener does the same pendingPosition
        // step and then uses mode 5.
        new ProductActionTask(this.activity, 4).execute(new Void[0]);
    }
}
