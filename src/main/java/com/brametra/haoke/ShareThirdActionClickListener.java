package com.brametra.haoke;

import android.view.View;

final class ShareThirdActionClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	ShareThirdActionClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Shows the same photo menu as the fourth action.
		activity.showPhotoMenu();
	}
}
