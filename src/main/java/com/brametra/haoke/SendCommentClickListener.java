/*
 * Send button handler for a checkin's comment box. Non-empty text triggers loadData(7), while
 * empty text only shows a toast.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class SendCommentClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	SendCommentClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Empty comment text only shows a prompt. The button is disabled only when loadData(7)
		// returns true.
		if (activity.commentText.getText().toString().length() > 0) {
			if (activity.loadData(7)) {
				// Disabling the button stops further taps from calling loadData(7) again until
				// something re-enables it.
				activity.commentButton.setEnabled(false);
			}
		} else {
			ToastUtil.show(activity.getBaseContext(), "请输入内容");
		}
	}
}
