/*
 * Leaves the guide for the passport screen: it first marks the first run as done on the app
 * object, then starts the passport activity and finishes this guide step.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideStep03PassportClickListener implements View.OnClickListener {
    private GuideStpe03Activity activity;

    GuideStep03PassportClickListener(GuideStpe03Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.app.setFirstRunDone();
        Intent intent = new Intent();
        intent.setClass(this.activity.getBaseContext(), BaseUserPassport.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
