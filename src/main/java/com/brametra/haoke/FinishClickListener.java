/*
 * Click handler that finishes the activity it was built with, closing that screen just as the back
 * key would.
 */
package com.brametra.haoke;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private BaseActivity activity;
	
	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
