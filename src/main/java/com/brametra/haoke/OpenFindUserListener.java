/*
 * Opens the find-user-by-name screen from the following list, using the activity itself as the
 * intent's context.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class OpenFindUserListener implements View.OnClickListener {

    private BaseUserFollowingListActivity activity;

    OpenFindUserListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, BaseFindUserbyNameActivity.class);
        activity.startActivity(intent);
    }
}
