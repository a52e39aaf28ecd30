/*
 * Opens the post editor screen from the feed tab with a plain intent built against the activity's
 * base context and carrying no extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FeedPostClickListener implements View.OnClickListener {
    private TabFeedActivity activity;

    FeedPostClickListener(TabFeedActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getBaseContext(), BasePostEdit.class);
        activity.startActivity(intent);
    }
}
