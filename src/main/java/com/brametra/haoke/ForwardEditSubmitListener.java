/*
 * Each click builds and executes its own new ForwardPostTask for the editor activity.
 */
package com.brametra.haoke;

import android.view.View;

final class ForwardEditSubmitListener implements View.OnClickListener {
	private BaseForwardEdit activity;
	
	ForwardEditSubmitListener(BaseForwardEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		new ForwardPostTask(this.activity).execute();
	}
}
