/*
 * Click handler for the locate control of BasePostEdit. Each tap calls the static
 * showLocateOptions with the activity kept from construction.
 */
package com.brametra.haoke;

import android.view.View;

final class PostEditLocateClickListener implements View.OnClickListener {
	PostEditLocateClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// Shows the venue options, or the venue picker when none is set.
		BasePostEdit.showLocateOptions(activity);
	}

	private BasePostEdit activity;
}
