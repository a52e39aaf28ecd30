/*
 * Click handler that closes the add-venue screen by finishing the activity it was given when it
 * was built.
 */
package com.brametra.haoke;

import android.view.View;

final class AddVenueCloseListener implements View.OnClickListener {
	private AddVenueActivity activity = null;

	AddVenueCloseListener(AddVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
