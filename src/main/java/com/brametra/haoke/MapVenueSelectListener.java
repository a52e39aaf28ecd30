package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.overlay.VenueListener;
import com.brametra.haoke.types.Venue;

/**
 * Connects taps on the venue overlay to the map activity.
 */
final class MapVenueSelectListener implements
		VenueListener {
	private NearbyVenuesMapActivity activity;

	MapVenueSelectListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	/**
	 * A tap on the map outside a venue hides the callout.
	 */
	@Override
	public final void onOverlayTap() {
		this.activity.calloutView.setVisibility(View.GONE);
	}

	@Override
	public final void onVenueTap(Venue paramVenue) {
		// Selects the tapped venue, as the next and previous buttons do.
		this.activity.selectVenue(paramVenue);
	}
}
