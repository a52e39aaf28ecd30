/*
 * Click handler that refuses an empty post with a toast and otherwise disables both submit buttons
 * and starts a PostSubmitTask.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class PostEditSubmitClickListener implements View.OnClickListener {
	PostEditSubmitClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		// A post counts as empty only with no text, no photo and no venue; any one of them is
		// enough to submit.
		if (activity.contentEdit.getText().toString().length() <= 0
				&& !activity.photoSelected && !activity.venueSelected) {
			ToastUtil.show(activity.getBaseContext(), "请输入内容");
		} else {
			// Both buttons are disabled before the task starts, so further taps start no second
			// task while they stay disabled.
			activity.submitButton.setEnabled(false);
			activity.secondSubmitButton.setEnabled(false);
			new PostSubmitTask(activity).execute();
		}
	}

	private BasePostEdit activity;
}
