package com.brametra.haoke;

import android.view.View;

final class VenueActionClickListener implements View.OnClickListener {

	private BaseVenueInfoActivity activity;
	
	VenueActionClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.openTodoList();
	}

}
