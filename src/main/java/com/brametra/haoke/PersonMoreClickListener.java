/*
 * Click handler that keeps a TabPersonActivity and forwards every tap, whatever view was clicked,
 * to that activity's showMoreDialog.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonMoreClickListener implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonMoreClickListener(TabPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the more-options dialog.
     */
    public final void onClick(View view) {
    	this.activity.showMoreDialog();
    }
}
