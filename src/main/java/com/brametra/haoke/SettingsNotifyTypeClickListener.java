/*
 * Holds the settings screen passed in at construction and opens its notification type dialog on
 * every tap, whatever view was clicked.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that delegates to the settings screen's showNotifyTypeDialog.
 */
final class SettingsNotifyTypeClickListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    SettingsNotifyTypeClickListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showNotifyTypeDialog();
    }
}
