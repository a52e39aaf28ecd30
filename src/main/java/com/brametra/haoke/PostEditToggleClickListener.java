package com.brametra.haoke;

import android.view.View;

final class PostEditToggleClickListener implements
		View.OnClickListener {
	PostEditToggleClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// Shows or hides the add menu.
		BasePostEdit.toggleAddMenu(activity);
	}
	
	private BasePostEdit activity;
}
