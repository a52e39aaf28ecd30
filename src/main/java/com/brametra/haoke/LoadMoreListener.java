/*
 * Click handler on the message screen that runs a MessageActionTask to fetch older messages and
 * put them in front of those already shown.
 */
package com.brametra.haoke;

import android.view.View;

final class LoadMoreListener implements View.OnClickListener {

    private MessageViewActivity activity;

    LoadMoreListener(MessageViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // 4: load older messages
        new MessageActionTask(activity, 4)
                .execute();
    }
}
