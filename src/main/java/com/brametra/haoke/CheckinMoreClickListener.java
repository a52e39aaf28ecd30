/*
 * Click handler for the check-in list's more button. It disables the button and starts
 * CheckinActionTask in mode 8 on the activity.
 */
package com.brametra.haoke;

import android.view.View;

final class CheckinMoreClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	CheckinMoreClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Disabled first so it cannot be pressed again while CheckinActionTask mode 8 runs.
		activity.getMoreButton.setEnabled(false);
		new CheckinActionTask(activity, 8).execute(new Void[0]);
	}
}
