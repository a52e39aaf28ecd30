package com.brametra.haoke;

import android.view.View;

final class ShareFirstActionClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareFirstActionClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Starts photo capture through the share activity.
		activity.takePhoto();
	}
}
