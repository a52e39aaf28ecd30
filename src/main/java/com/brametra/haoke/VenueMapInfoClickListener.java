package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class VenueMapInfoClickListener implements View.OnClickListener {
	VenueMapInfoClickListener(VenueMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		// showType 0 reads getVenueId, while 1 reads getId on the secondary venue. Any other value
		// starts the screen without a venue id extra.
		if (activity.showType == 0) {
			intent.putExtra("intent_extra_venue_id", activity.venueData
					.getMainVenue().getVenueId());
		}
		if (activity.showType == 1) {
			intent.putExtra("intent_extra_venue_id", activity.venueData
					.getSecondaryVenue().getId());
		}
		if (activity.showType == 2) {
			intent.putExtra("intent_extra_venue_id", activity.venueData.getSelectedVenueId());
		}
		activity.startActivity(intent);
	}

	private VenueMapActivity activity;
}
