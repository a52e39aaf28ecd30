/*
 * Settings-screen click handler that ignores clicks; its stored activity is never read.
 */
package com.brametra.haoke;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    NoOpClickListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // No Op
    }
}
