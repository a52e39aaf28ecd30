/*
 * Click handler for a user row in the following list; it opens BaseUserInfoActivity for the id
 * text in that row.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class UserItemClickListener implements View.OnClickListener {

    private BaseUserFollowingListActivity activity;

    UserItemClickListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // v is the clicked row, so this lookup finds the id that belongs to that row and not some
        // other one.
        TextView userId = (TextView) v
                .findViewById(R.id.base_userinfolistitem_UserID);
        Intent i = new Intent();
        i.putExtra("intent_extra_user_id", userId.getText()
                .toString());
        i.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
        activity.startActivity(i);

    }
}
