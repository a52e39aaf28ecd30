/*
 * Send button handler for the comment editor. Non-empty text starts a CommentPostTask, and empty
 * text shows a toast asking for content instead.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class CommentSendListener implements View.OnClickListener {
	private BaseCommentEdit edit = null;

	CommentSendListener(BaseCommentEdit comment) {
		edit = comment;
	}

	@Override
	public final void onClick(View view) {
		if (edit.commentText.getText().toString().length() > 0) {
			new CommentPostTask(edit).execute();
		} else {
			ToastUtil.showToast(edit.getBaseContext(), "请输入内容");
		}
	}
}
