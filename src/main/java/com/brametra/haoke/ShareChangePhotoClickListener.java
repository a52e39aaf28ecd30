/*
 * Click handler on the share screen. Every tap is handed to the static resetForm helper together
 * with the stored activity.
 */
package com.brametra.haoke;

import android.view.View;

final class ShareChangePhotoClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareChangePhotoClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Returns the form to the photo step, without setting reloadVenue.
		BaseShareActivity.resetForm(activity);
	}
}
