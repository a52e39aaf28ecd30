/*
 * Back button of the second guide step: it starts the first step and finishes the current
 * activity, so the second step does not remain on the back stack.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

/**
 * Each tap creates a fresh first-step activity rather than returning to an earlier instance.
 */
final class GuideStep02BackListener implements View.OnClickListener {

	private GuideStpe02Activity activity;

	GuideStep02BackListener(GuideStpe02Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), GuideStpe01Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
