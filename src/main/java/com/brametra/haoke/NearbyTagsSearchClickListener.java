/*
 * Click handler for the search button on NearbyTagsMapActivity. Each tap starts its own
 * NearbySearchTask with the activity given at construction.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyTagsSearchClickListener implements View.OnClickListener {
	private NearbyTagsMapActivity activity;

	NearbyTagsSearchClickListener(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The callout is hidden before a new NearbySearchTask starts.
		this.activity.calloutView.setVisibility(View.GONE);

		new NearbySearchTask(this.activity).execute(new Void[0]);
	}
}
