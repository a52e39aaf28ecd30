/*
 * Click handler with an empty onClick body; taps on views that use it produce no action.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueNoOpClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueNoOpClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// no op
	}

}
