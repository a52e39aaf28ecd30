/*
 * Photo source dialog handler: item 0 takes a photo, item 1 picks an existing image, and any other
 * index does nothing.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class CheckinVenueOptionListener implements DialogInterface.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueOptionListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int value) {
		if (value == 0) {
			activity.takePhoto();
			return;
		} else if (value == 1) {
			activity.pickImage();
		}
	}
}
