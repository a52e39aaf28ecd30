/*
 * Goes back from the third guide step to the second by starting that activity and finishing the
 * current one, so the third step is not left on the back stack.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideStep03BackClickListener implements View.OnClickListener {
    private GuideStpe03Activity activity;

    GuideStep03BackClickListener(GuideStpe03Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.getBaseContext(), GuideStpe02Activity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
