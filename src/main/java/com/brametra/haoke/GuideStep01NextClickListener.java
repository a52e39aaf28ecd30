/*
 * Handles the next tap on the first guide screen by starting the second guide screen and finishing
 * the first one.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideStep01NextClickListener implements View.OnClickListener {
	private GuideStpe01Activity activity;

	GuideStep01NextClickListener(GuideStpe01Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.getBaseContext(), GuideStpe02Activity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
