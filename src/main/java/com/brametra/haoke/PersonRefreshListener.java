package com.brametra.haoke;

import android.view.View;

final class PersonRefreshListener implements View.OnClickListener {

	private TabPersonActivity activity;

	PersonRefreshListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	   activity.openPersonInfo();
	}

}
