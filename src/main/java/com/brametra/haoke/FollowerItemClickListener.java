/*
 * Opens the user info screen for a tapped follower row, passing the id shown in that row as the
 * "intent_extra_user_id" extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class FollowerItemClickListener implements View.OnClickListener {
    private BaseUserFollowerListActivity activity;

    FollowerItemClickListener(BaseUserFollowerListActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        // The clicked view is the whole row here, so the id text view is looked up inside it.
        TextView targetUserId = (TextView) view.findViewById(R.id.base_userinfolistitem_forfollow_UserID);
        Intent intent = new Intent();
        intent.putExtra("intent_extra_user_id", targetUserId.getText().toString());
        intent.setClass(this.activity.getBaseContext(), BaseUserInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
