/*
 * Click handler on the share screen. Every tap, whatever the view, calls takePhoto on the stored
 * BaseShareActivity.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareCameraClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareCameraClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Starts photo capture through the share activity.
		activity.takePhoto();
	}
}
