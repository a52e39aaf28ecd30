/*
 * Dialog button handler that ends the check-in screen with RESULT_FIRST_USER and an empty intent,
 * so the caller can tell this exit apart from the RESULT_OK confirm path.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CheckinVenueCancelListener implements DialogInterface.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueCancelListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int value) {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_FIRST_USER, intent);
		activity.finish();
	}
}
