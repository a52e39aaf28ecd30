/*
 * Next button of the second guide step: it starts the third step, then finishes the current
 * activity so back does not return to step two.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideStep02NextListener implements View.OnClickListener {

	private GuideStpe02Activity activity;

	GuideStep02NextListener(GuideStpe02Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), GuideStpe03Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
