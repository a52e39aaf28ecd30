/*
 * Opens the venue info screen for a venue row on a user's profile, passing the id read from the
 * row's id text view as "intent_extra_venue_id".
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class UserVenueClickListener implements View.OnClickListener {

	private BaseUserInfoActivity activity;
	
	UserVenueClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// This id belongs to the profile venue row layout, which differs from the nearby list row.
		TextView venueIdText = (TextView)view.findViewById(R.id.base_venueinfolistitem_forperson_VenueID);
		
		Intent intent = new Intent();
		intent.putExtra("intent_extra_venue_id", venueIdText.getText().toString());
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		activity.startActivity(intent);
	}

}
