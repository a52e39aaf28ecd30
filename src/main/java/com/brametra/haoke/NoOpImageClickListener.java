/*
 * Click handler for the image view screen that ignores every click and never reads its stored
 * activity.
 */
package com.brametra.haoke;

import android.view.View;

final class NoOpImageClickListener implements View.OnClickListener {

    private ImageViewActivity activity;

    NoOpImageClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // No Op
    }

}
