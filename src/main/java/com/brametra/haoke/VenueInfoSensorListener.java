/*
 * Turns each sensor reading into the venue info compass heading. It subtracts the venue's bearing
 * to the current location from the first sensor value, so 90 with a bearing of 30 gives 60.
 */
package com.brametra.haoke;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class VenueInfoSensorListener implements SensorEventListener {
	private BaseVenueInfoActivity activity;

	VenueInfoSensorListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (this.activity.compassAvailable) {
			this.activity.currentLocation = this.activity.app.getLocation();
			// With no location fix the reading is dropped, and the compass keeps its last heading.
			if (this.activity.currentLocation == null)
				return;
			// heading relative to the venue's bearing
			this.activity.compassView
					.updateHeading(event.values[0]
							- this.activity.venueModel.getVenue().getBearingTo(
									this.activity.currentLocation));
		}
	}
}
