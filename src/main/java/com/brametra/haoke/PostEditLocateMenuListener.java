/*
 * Handles the venue option menu of BasePostEdit. It either reopens the venue search or wipes both
 * the shown venue text and the selected state.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PostEditLocateMenuListener implements DialogInterface.OnClickListener {
	PostEditLocateMenuListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is the menu item index. 0 picks another venue, 1 clears the venue, and others are
		// ignored.
		switch (id) {
		case 0:
			activity.openVenueSearch();
			break;
		case 1:
			// Both the label and the selection state are reset, so neither one is left describing
			// a venue that the other no longer has.
			activity.venueInfoText.setText("");
			BasePostEdit.clearVenueSelected(activity);
			break;
		}
	}

	private BasePostEdit activity;
}
