/*
 * Click handler on TabPersonActivity that opens the following list for the profile user, using the
 * getCreateTime value of the user in stateHolder as the id.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonAddFriendClickListener implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonAddFriendClickListener(TabPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * The profile must already be in the state holder, because its id is read without a check.
     */
    public final void onClick(View v) {
        this.activity.openFollowingList(this.activity.stateHolder.getUser().getCreateTime());
    }
}
