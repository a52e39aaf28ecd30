package com.brametra.haoke;

import android.view.View;

final class ShareReloadClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareReloadClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Returns the form to the photo step, without setting reloadVenue.
		BaseShareActivity.resetForm(activity);
	}
}
