/*
 * Click handler on the message screen that opens the user info screen for the other user in the
 * conversation.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class OpenUserInfoListener2 implements View.OnClickListener {

    private MessageViewActivity activity;

    OpenUserInfoListener2(MessageViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, BaseUserInfoActivity.class);
        // UserItemClickListener uses the same extra key to pass a user id from the following list.
        i.putExtra("intent_extra_user_id",
                activity.conversation.getUserId());

        activity.startActivity(i);
    }
}
