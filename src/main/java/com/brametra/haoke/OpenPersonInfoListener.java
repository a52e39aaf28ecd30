/*
 * Settings-screen click handler that opens TabPersonInfoActivity with a plain explicit intent that
 * has no extras, leaving the settings screen open beneath it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class OpenPersonInfoListener implements View.OnClickListener {

    private BaseSystemSettingActivity activity;

    OpenPersonInfoListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent i = new Intent(activity, TabPersonInfoActivity.class);
        activity.startActivity(i);
    }
}
