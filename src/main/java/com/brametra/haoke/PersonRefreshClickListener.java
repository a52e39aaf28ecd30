package com.brametra.haoke;

import android.view.View;

final class PersonRefreshClickListener implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonRefreshClickListener(TabPersonActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Shows the more-options dialog rather than refreshing anything.
     */
    public final void onClick(View view) {
    	this.activity.showMoreDialog();
    }
}
