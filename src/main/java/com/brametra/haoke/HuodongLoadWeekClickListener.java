/*
 * Click handler that starts a HuodongLoadTask of type 2 for the activity tab screen.
 */
package com.brametra.haoke;

import android.view.View;

final class HuodongLoadWeekClickListener implements View.OnClickListener {
	HuodongLoadWeekClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new HuodongLoadTask(activity, 2).execute();
	}

	private TabHuodongActivity activity;
}
