package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class GuideShareClickListener implements View.OnClickListener {
	private GuideTodoShareActivity activity;

	GuideShareClickListener(GuideTodoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The guide finishes after the share screen opens so that Back skips it.
		Intent i = new Intent();
		i.setClass(this.activity, BaseShareActivity.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
