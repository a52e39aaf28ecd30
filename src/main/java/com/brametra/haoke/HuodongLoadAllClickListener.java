/*
 * Click handler that starts a HuodongLoadTask of type 3 for the activity tab screen.
 */
package com.brametra.haoke;

import android.view.View;

final class HuodongLoadAllClickListener implements View.OnClickListener {
	HuodongLoadAllClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new HuodongLoadTask(activity, 3).execute();
	}

	private TabHuodongActivity activity;
}
