/*
 * Click handler that skips the guide: it starts the main HaokeActivity and finishes the guide so
 * Back does not return to it.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideSkipClickListener implements View.OnClickListener {
	private GuideTodoShareActivity activity;

	GuideSkipClickListener(GuideTodoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.setClass(this.activity, HaokeActivity.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
