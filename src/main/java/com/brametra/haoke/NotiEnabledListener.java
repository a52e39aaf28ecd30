/*
 * Applies the notification master switch on the settings screen on each click. The switch's
 * checked state sets the stored "dontnoti" preference. It also decides whether the dependent
 * notification rows and the ring and vibrate toggles can be used. Their titles are recoloured to
 * match, so the screen follows the stored setting.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.TextView;

final class NotiEnabledListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    NotiEnabledListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Checked means notifications are on, so "dontnoti" is set to null; unchecked stores "1".
        if (activity.notiSwitch.isChecked()) {
            activity.app.setPreference("dontnoti", null);
            // Enabling these rows lets the user reach the content, check, ring and vibrate
            // settings again. The toggles keep whatever checked state they already had.
            activity.notiContentLayout.setEnabled(true);
            activity.notiCheckLayout.setEnabled(true);
            activity.notiRingToggle.setEnabled(true);
            // Both branches recolour the same four titles, gray333 when enabled and gray999 when
            // disabled, so a new sub-setting row needs its title added in both branches.
            activity.notiShockToggle.setEnabled(true);
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiContent_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray333));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiCheck_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray333));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiRing_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray333));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiShock_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray333));
        } else {
            // Turning notifications off disables and greys out the sub-settings. The stored
            // "sound" and "vibrate" preferences are left as they are.
            activity.app.setPreference("dontnoti", "1");
            activity.notiContentLayout.setEnabled(false);
            activity.notiCheckLayout.setEnabled(false);
            activity.notiRingToggle.setEnabled(false);
            activity.notiShockToggle.setEnabled(false);
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiContent_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray999));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiCheck_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray999));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiRing_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray999));
            ((TextView) activity
                    .findViewById(R.id.base_system_setting_NotiShock_Title))
                    .setTextColor(activity.getResources().getColor(
                            R.color.gray999));
        }
    }

}
