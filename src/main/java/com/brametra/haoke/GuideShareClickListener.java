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
		// shareTodo runs before the share screen opens. The guide then finishes so that Back skips
		// it.
		this.activity.shareTodo();
		Intent i = new Intent();
		i.setClass(this.activity, BaseShareActivity.class);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
