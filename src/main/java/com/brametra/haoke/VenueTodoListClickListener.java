/*
 * Click handler on the venue info screen that calls openTodoList on every tap, for any view.
 */
package com.brametra.haoke;

import android.view.View;

final class VenueTodoListClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueTodoListClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openTodoList();
	}

}
