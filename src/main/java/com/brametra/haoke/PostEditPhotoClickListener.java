/*
 * Click handler for the photo control of BasePostEdit. It ignores the source view and calls the
 * static showPhotoOptions.
 */
package com.brametra.haoke;

import android.view.View;

final class PostEditPhotoClickListener implements
		View.OnClickListener {
	PostEditPhotoClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// Shows the photo options.
		BasePostEdit.showPhotoOptions(activity);
	}
	
	private BasePostEdit activity;
}
