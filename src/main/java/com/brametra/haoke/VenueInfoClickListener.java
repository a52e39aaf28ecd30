/*
 * Click handler that forwards every tap to the venue screen's openFollowerList, so the view needs
 * no extra setup.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueInfoClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueInfoClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openFollowerList();
	}

}
