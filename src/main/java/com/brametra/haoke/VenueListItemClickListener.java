/*
 * Opens the venue info screen for a tapped venue row, passing the row's venue id text as
 * intent_extra_venue_id.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class VenueListItemClickListener implements View.OnClickListener {
	private BaseUserVenueListActivity activity;

	VenueListItemClickListener(BaseUserVenueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The id is read from the tapped view itself, so each row must contain this text view.
		TextView venueIdView = (TextView) view
				.findViewById(R.id.base_venueinfolistitem_VenueID);
		Intent intent = new Intent();
		intent.putExtra("intent_extra_venue_id", venueIdView.getText()
				.toString());
		intent.setClass(this.activity.getBaseContext(),
				BaseVenueInfoActivity.class);
		this.activity.startActivity(intent);
	}
}
