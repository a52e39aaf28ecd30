/*
 * Steps the map to the next venue, wrapping to the first after the last, then selects it and
 * focuses the pin at the same index.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.types.Venue;

final class MapNextVenueClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapNextVenueClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	public final void onClick(View paramView) {
		try {
			this.activity.currentIndex = (1 + this.activity.currentIndex);
			// With 5 venues, index 4 becomes 5, which reaches the size and wraps to 0; an empty
			// list makes get throw, which the empty catch absorbs.
			if (this.activity.currentIndex >= this.activity.venuesHolder
					.getVenues().size())
				this.activity.currentIndex = 0;
			this.activity.selectVenue((Venue)this.activity.venuesHolder
					.getVenues().get(this.activity.currentIndex));
			this.activity.pinOverlay.focusPin(this.activity.pinOverlay
					.getPin(this.activity.currentIndex));
		} catch (Exception localException) {
		}
	}
}
