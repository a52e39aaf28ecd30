/*
 * Opens BaseShareActivity from a venue screen with an explicit intent that carries no venue data
 * and expects no result.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class VenueShareClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueShareClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, BaseShareActivity.class);
		activity.startActivity(intent);
	}

}
