package com.brametra.haoke;

import android.view.View;

final class PostEditSecondaryClickListener implements View.OnClickListener {
	PostEditSecondaryClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// Shows the secondary menu.
		BasePostEdit.showSecondaryMenu(activity);
	}

	private BasePostEdit activity;
}
