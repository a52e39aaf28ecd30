/*
 * Click handler for the guide's Tencent option. Unlike the other guide listeners, it goes through
 * a static method of GuideTodoFindFriendActivity rather than an instance method.
 */
package com.brametra.haoke;

import android.view.View;

final class GuideTodoTencentClickListener implements View.OnClickListener {
    private GuideTodoFindFriendActivity activity;

    GuideTodoTencentClickListener(GuideTodoFindFriendActivity activity) {
        this.activity = activity;
    }

    /**
     * The Tencent option is handled by a static helper on the activity, which is given this
     * instance.
     */
    public final void onClick(View v) {
        GuideTodoFindFriendActivity.openTencentFriends(this.activity);
    }
}
