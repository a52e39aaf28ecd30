/*
 * Click listener for the feed tab whose onClick takes no action.
 */
package com.brametra.haoke;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    private TabFeedActivity activity;

    NoOpClickListener2(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
    }
}
