/*
 * Opens BaseVenueInfoActivity with the VIEW action for the map's current venue, passed under the
 * intent_extra_venue key that AddVenueTask also uses for venues.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class VenueDetailClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	VenueDetailClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity,
				BaseVenueInfoActivity.class);
		localIntent.setAction("android.intent.action.VIEW");
		localIntent.putExtra("intent_extra_venue", this.activity.currentVenue);
		this.activity.startActivity(localIntent);
	}
}
