/*
 * Dialog button handler that finishes the check-in screen with RESULT_OK and returns the shared
 * item id in the intent_extra_item_id extra.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CheckinVenueConfirmListener implements DialogInterface.OnClickListener {
	private BaseCheckinbyVenueActivity activity = null;

	CheckinVenueConfirmListener(BaseCheckinbyVenueActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int value) {
		// A null sharedItemId is sent as an empty string, so the caller always finds the extra
		// present.
		String itemId = "";
		if (activity.sharedItemId != null) {
			itemId = activity.sharedItemId;
		}
                Intent intent = new Intent();
                intent.putExtra("intent_extra_item_id", itemId);
                
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
	}
}
