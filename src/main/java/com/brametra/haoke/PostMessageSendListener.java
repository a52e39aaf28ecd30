/*
 * Send button handler for messages. A non-empty message field starts a SendMessageTask; otherwise
 * a toast asks for content and nothing is sent.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class PostMessageSendListener implements View.OnClickListener {
	private BasePostMessage message = null;

	PostMessageSendListener(BasePostMessage msg) {
		message = msg;
	}

	@Override
	public final void onClick(View view) {
		if (message.messageEdit.getText().toString().length() > 0) {
			new SendMessageTask(message).execute(new Void[0]);
		} else {
			ToastUtil.showToast(message.getBaseContext(), "请输入内容");
		}
	}
}
