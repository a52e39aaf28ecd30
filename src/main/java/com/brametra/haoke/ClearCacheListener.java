/*
 * Settings-screen click handler that starts a new CacheClearTask for its activity on every click.
 */
package com.brametra.haoke;

import android.view.View;

final class ClearCacheListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    ClearCacheListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        new CacheClearTask(activity).execute();
    }
}
