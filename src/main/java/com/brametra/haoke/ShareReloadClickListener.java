package com.brametra.haoke;

import android.view.View;

final class ShareReloadClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareReloadClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Closes sharing directly, without setting reloadVenue.
		activity.closeShare();
	}
}
