/*
 * Steps the map to the previous venue, wrapping from the first to the last, then selects it and
 * focuses the pin at the same index.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.types.Venue;

final class MapPreviousVenueClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapPreviousVenueClickListener(
			NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	public final void onClick(View paramView) {
		try {
			this.activity.currentIndex = (-1 + this.activity.currentIndex);
			// From index 0 with 5 venues, -1 wraps to 4; Math.max keeps the index at 0 when the
			// list is empty.
			if (this.activity.currentIndex < 0)
				this.activity.currentIndex = Math.max(0,
						-1 + this.activity.venuesHolder.getVenues()
								.size());
			this.activity.selectVenue((Venue)this.activity.venuesHolder
					.getVenues().get(this.activity.currentIndex));
			this.activity.pinOverlay.focusPin(this.activity.pinOverlay
					.getPin(this.activity.currentIndex));
		} catch (Exception localException) {
		}
	}
}
