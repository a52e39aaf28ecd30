/*
 * Dialog button handler that closes the dialog and opens the system location source settings,
 * started through the activity held by the owning TabNearbyLoadTask.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener {

	private TabNearbyLoadTask holder;
	
	LocationSettingsListener(TabNearbyLoadTask holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Request code 1 gives that activity a result callback when the user comes back from the
		// settings screen.
		holder.activity.startActivityForResult(intent, 1);
	}

}
