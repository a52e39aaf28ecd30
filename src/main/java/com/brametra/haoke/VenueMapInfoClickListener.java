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
		// showType 0 reads the item's venue id, while 1 reads the venue's own id. Any other value
		// starts the screen without a venue id extra.
		if (activity.showType == 0) {
			intent.putExtra("intent_extra_venue_id", activity.venueData
					.getItem().getThumbUrl());
		}
		if (activity.showType == 1) {
			intent.putExtra("intent_extra_venue_id", activity.venueData
					.getVenue().getTel());
		}
		if (activity.showType == 2) {
			intent.putExtra("intent_extra_venue_id", activity.venueData.getVenueId());
		}
		activity.startActivity(intent);
	}

	private VenueMapActivity activity;
}
