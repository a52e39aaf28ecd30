/*
 * Saves the ring toggle's checked state as the "sound" preference on each click: "1" when checked,
 * null when not.
 */
package com.brametra.haoke;

import android.view.View;

final class SoundToggleListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    SoundToggleListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.notiRingToggle.isChecked()) {
            activity.app.setPreference("sound", "1");
        } else {
            activity.app.setPreference("sound", null);
        }
    }
}
