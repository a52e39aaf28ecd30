/*
 * On a tap, logs "follow" when debug is enabled and starts a VenueInfoLoadTask in mode 2 for the
 * venue info activity.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;

final class VenueInfoFollowClickListener implements View.OnClickListener {
	private BaseVenueInfoActivity activity;

	VenueInfoFollowClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.debugEnabled) {
			Log.d("BaseVenuInfoActivity", "follow");
		}
		new VenueInfoLoadTask(this.activity, 2).execute();
	}
}
