package com.brametra.haoke;

import android.view.View;

final class PersonUpdateClickListener implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonUpdateClickListener(TabPersonActivity activity2) {
        this.activity = activity2;
    }

    /**
     * The profile must already be in the state holder, because its id is read without a check.
     */
    public final void onClick(View v) {
        this.activity.openFollowingList(this.activity.stateHolder.getUser().getCreateTime());
    }
}
