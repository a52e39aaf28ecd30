/*
 * Hides the venue callout and starts a fresh NearbyVenuesSearchTask on each reload click, so a new
 * task runs for every click.
 */
package com.brametra.haoke;

import android.view.View;

final class MapReloadClickListener implements
		View.OnClickListener {
	private NearbyVenuesMapActivity activity;

	MapReloadClickListener(NearbyVenuesMapActivity paramVenuesMapActivity) {
		this.activity = paramVenuesMapActivity;
	}

	public final void onClick(View paramView) {
		this.activity.calloutView.setVisibility(View.GONE);
		new NearbyVenuesSearchTask(this.activity)
				.execute();
	}
}
