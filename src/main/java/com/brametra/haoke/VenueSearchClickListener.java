/*
 * Opens the find-venue-by-name screen on a tap, leaving the venue list activity running beneath
 * it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class VenueSearchClickListener implements View.OnClickListener {
	private BaseUserVenueListActivity activity;

	VenueSearchClickListener(BaseUserVenueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseFindVenuebyNameActivity.class);
		activity.startActivity(intent);
	}
}
