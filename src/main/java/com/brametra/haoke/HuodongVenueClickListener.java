/*
 * Click handler for the activity tab that reads a venue id from the clicked view and opens
 * BaseVenueInfoActivity for that venue.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class HuodongVenueClickListener implements View.OnClickListener {
	HuodongVenueClickListener(TabHuodongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// The id view is looked up inside the clicked view, so each row carries its own id; a view
		// without it throws on getText.
		TextView idHolder = (TextView) source.findViewById(R.id.tab_activity_venue_id);
		String venueId = idHolder.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
		intent.putExtra("intent_extra_venue_id", venueId);
		activity.startActivity(intent);
	}

	private TabHuodongActivity activity;
}
