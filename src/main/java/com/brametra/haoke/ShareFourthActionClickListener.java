package com.brametra.haoke;

import android.view.View;

final class ShareFourthActionClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareFourthActionClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows the same photo menu as the third action.
		activity.showPhotoMenu();
	}
}
