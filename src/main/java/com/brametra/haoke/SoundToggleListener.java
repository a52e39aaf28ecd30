package com.brametra.haoke;

import android.view.View;

/**
 * Stores "sound" as "1" when the ring toggle is checked and null otherwise. Nothing is committed
 * here.
 */
final class SoundToggleListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    SoundToggleListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.notiRingToggle.isChecked()) {
            activity.preferences.put("sound", "1");
        } else {
            activity.preferences.put("sound", null);
        }
    }
}
