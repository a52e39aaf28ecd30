/*
 * Observer for the venue info screen. On each notification it copies the app's current location
 * into the activity and refreshes the distance text for the shown venue.
 */
package com.brametra.haoke;

import java.util.Observable;
import java.util.Observer;

final class VenueInfoObserver implements Observer {

    private BaseVenueInfoActivity activity;

    VenueInfoObserver(BaseVenueInfoActivity activity) {
        this.activity = activity;
    }

    public final void update(Observable observable, Object data) {
        activity.currentLocation = activity.app.getLocation();

        // The location field is updated even when it is null; the text is only changed when both a
        // location and the view exist.
        if (activity.currentLocation != null && activity.distanceText != null) {
            // Any exception while computing the distance is ignored, and the previous text stays.
            try {
                activity.distanceText.setText(activity.venueModel.getVenue()
                        .getDistanceText(activity.currentLocation));
            } catch (Exception e) {

            }
        }
    }
}
