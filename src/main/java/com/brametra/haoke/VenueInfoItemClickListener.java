/*
 * Routes a tap on a venue info item row using text read from the row's views: name, type, event
 * flag and event id. A type other than 0, 1 or 3 dials the name as a phone number. Otherwise, a
 * row whose event flag is not 1 opens the share screen for this venue unless a reload was
 * requested. Any other row opens the event screen with its event id.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.image.NumberUtils;

final class VenueInfoItemClickListener implements View.OnClickListener {
	private BaseVenueInfoActivity activity;

	VenueInfoItemClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TextView nameView = (TextView) view.findViewById(
				R.id.tab_venueinfo_activity_item_name);
		String name = nameView.getText().toString();
		String type = ((TextView) view
				.findViewById(R.id.tab_venueinfo_activity_item_type)).getText()
				.toString();
		String eventIn = ((TextView) view
				.findViewById(R.id.tab_venueinfo_activity_item_event_in))
				.getText().toString();
		String eventId = ((TextView) view
				.findViewById(R.id.tab_venueinfo_activity_event_id)).getText()
				.toString();
		if ((NumberUtils.toInt(type) != 0)
				&& (NumberUtils.toInt(type) != 1)
				&& (NumberUtils.toInt(type) != 3)) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent dialIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel://" + nameView.getText()));
			this.activity.startActivity(dialIntent);
		} else if ((NumberUtils.toInt(eventIn) != 1)
				&& (!this.activity.reloadRequested)) {
			Intent intent = new Intent();
			intent.setClass(this.activity.getBaseContext(),
					BaseShareActivity.class);
			intent.putExtra("intent_extra_venue_id",
					this.activity.venueModel.getVenueId());
			intent.putExtra("intent_extra_venuename", this.activity
					.venueModel.getVenue().getAddress());
			// Only type 0 passes the item name to the share screen.
			if (NumberUtils.toInt(type) == 0) {
				intent.putExtra("intent_extra_activity_item_name", name);
			}
			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(this.activity.getBaseContext(),
					HuodongActivity.class);
			intent.putExtra("intent_extra_event_id", eventId);
			this.activity.startActivity(intent);
		}
	}
}
