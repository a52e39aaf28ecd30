package com.brametra.haoke;

import android.view.View;

final class PostEditToggleClickListener implements
		View.OnClickListener {
	PostEditToggleClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// Shows the photo options.
		BasePostEdit.showPhotoOptions(activity);
	}
	
	private BasePostEdit activity;
}
