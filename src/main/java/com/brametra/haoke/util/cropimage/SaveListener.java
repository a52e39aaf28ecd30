/*
 * Forwards a click on its view to CropImage.onSaveClicked for the CropImage it was built with.
 */
package com.brametra.haoke.util.cropimage;

import android.view.View;

class SaveListener implements View.OnClickListener {
	private final CropImage image;

	SaveListener(final CropImage image) {
		this.image = image;
	}

	public void onClick(final View v) {
		CropImage.onSaveClicked(this.image);
	}
}
