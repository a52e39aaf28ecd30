/*
 * Holds the settings screen passed in at construction and opens its cache time dialog on every
 * tap, whatever view was clicked.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that delegates to the settings screen's showCacheTimeDialog.
 */
final class SettingsCacheTimeClickListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    SettingsCacheTimeClickListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showCacheTimeDialog();
    }
}
