/*
 * Moves on from the find-friend guide screen, and each path finishes it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideTodoNextClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoNextClickListener(GuideTodoFindFriendActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // When the screen was opened from the guide feeds, the share step comes next; otherwise
        // openNextGuideStep picks the step.
        if (this.activity.fromGuideFeeds) {
            Intent intent = new Intent(this.activity, GuideTodoShareActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        this.activity.openNextGuideStep();
        this.activity.finish();
    }
}
