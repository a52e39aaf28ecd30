/*
 * Saves the vibrate toggle's checked state as the "vibrate" preference on each click: "1" when
 * checked, null when not.
 */
package com.brametra.haoke;

import android.view.View;

final class VibrateToggleListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    VibrateToggleListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.notiShockToggle.isChecked()) {
            activity.app.setPreference("vibrate", "1");
        } else {
            activity.app.setPreference("vibrate", null);
        }
    }
}
