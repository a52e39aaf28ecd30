/*
 * Click handler that starts a HuodongLoadTask of type 1 for the activity tab screen.
 */
package com.brametra.haoke;

import android.view.View;

final class HuodongLoadTodayClickListener implements View.OnClickListener {
	HuodongLoadTodayClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new HuodongLoadTask(activity, 1).execute();
	}

	private TabHuodongActivity activity;
}
