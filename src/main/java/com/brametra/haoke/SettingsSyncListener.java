package com.brametra.haoke;

import android.view.View;

/**
 * Click handler that delegates to the settings screen's showNotifyTypeDialog.
 */
final class SettingsSyncListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    SettingsSyncListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showNotifyTypeDialog();
    }
}
