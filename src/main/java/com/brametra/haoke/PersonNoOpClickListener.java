/*
 * Click listener for TabPersonActivity views whose handler ignores every click and has no effect.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonNoOpClickListener implements View.OnClickListener {

	private TabPersonActivity activity;

	PersonNoOpClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
       
    }

}
