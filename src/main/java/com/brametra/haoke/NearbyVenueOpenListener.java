/*
 * Handles a tap on a nearby venue row by reading its venue id text and starting
 * BaseVenueInfoActivity with that id as an extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class NearbyVenueOpenListener implements View.OnClickListener {

	private TabNearbyActivity activity;
	
	NearbyVenueOpenListener(TabNearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// If the row lacks this TextView, findViewById returns null and reading the text throws.
		TextView venueIdText = (TextView)view.findViewById(R.id.base_venueinfolistitem_VenueID);
		String venueId = venueIdText.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		
		intent.putExtra("intent_extra_venue_id", venueId);
		
		activity.startActivity(intent);
	}

}
