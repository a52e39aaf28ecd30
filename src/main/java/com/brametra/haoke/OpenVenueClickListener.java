/*
 * Click handler that opens the venue info screen for the checkin, using the checkin's latitude
 * field as the venue id.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class OpenVenueClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenVenueClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With a null or empty latitude field the click does nothing.
		if (!TextUtils.isEmpty(activity.checkinData.getCheckin().getLatitude())) {
			Intent i = new Intent();
			i.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
			i.putExtra("intent_extra_venue_id", activity.checkinData
					.getCheckin().getLatitude());
			activity.startActivity(i);
		}
	}
}
