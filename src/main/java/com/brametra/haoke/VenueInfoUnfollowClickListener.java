/*
 * On a tap, logs "unfollow" when debug is enabled and starts a VenueInfoLoadTask in mode 3 for the
 * venue info activity.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class VenueInfoUnfollowClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;

	VenueInfoUnfollowClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.debugEnabled) {
			Log.d("BaseVenuInfoActivity", "unfollow");
		}
		new VenueInfoLoadTask(this.activity, 3).execute();
	}
}
