/*
 * Opens the venue search-by-name screen when the view is tapped; no extras are passed and no
 * result is awaited.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FindVenueByNameClickListener implements View.OnClickListener {

	private TabFeedActivity activity;

	FindVenueByNameClickListener(TabFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(),
				BaseFindVenuebyNameActivity.class);
		activity.startActivity(intent);
	}

}
