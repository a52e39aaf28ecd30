/*
 * Starts the share screen from the venue info activity with no extras and plain startActivity, so
 * no result comes back.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class VenueShareOpenListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueShareOpenListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseShareActivity.class);
		activity.startActivity(intent);
	}

}
