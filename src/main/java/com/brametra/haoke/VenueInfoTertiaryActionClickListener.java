/*
 * Forwards a tap to the venue info activity's openTodoList, so the choice of screen stays in the
 * activity.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueInfoTertiaryActionClickListener implements
		View.OnClickListener {

	private BaseVenueInfoActivity activity;

	VenueInfoTertiaryActionClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.openTodoList();
	}
}
