/*
 * Click handler on the share screen. Every tap is forwarded to pickImage on the BaseShareActivity
 * given at construction.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareLocalPhotoClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareLocalPhotoClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Picks a local image through the share activity.
		activity.pickImage();
	}
}
