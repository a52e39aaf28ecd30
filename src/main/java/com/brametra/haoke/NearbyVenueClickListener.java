/*
 * Opens the venue info screen for a tapped nearby venue row, passing the venue id read from the
 * row's id text view as "intent_extra_venue_id".
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class NearbyVenueClickListener implements View.OnClickListener {

	private TabNearbyActivity activity;
	
	NearbyVenueClickListener(TabNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// The id text view sits inside the tapped row, so the row layout must include it.
		TextView venueIdText = (TextView)view.findViewById(R.id.base_venueinfolistitem_VenueID);
		String venueId = venueIdText.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		
		intent.putExtra("intent_extra_venue_id", venueId);
		
		activity.startActivity(intent);
	}

}
