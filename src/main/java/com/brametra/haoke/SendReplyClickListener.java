package com.brametra.haoke;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brametra.haoke.image.ToastUtil;

/**
 * Sends the typed reply. Empty input only shows a prompt toast.
 */
final class SendReplyClickListener implements View.OnClickListener {

    private MessageViewActivity activity;

    SendReplyClickListener(MessageViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.postEdit.getText().toString().length() > 0) {
            // 2: send reply
            if (activity.loadHistory(2)) {
                // The button is disabled and the keyboard hidden only when loadHistory(2) returns
                // true. The reply task re-enables the button when it ends.
                activity.postButton.setEnabled(false);

                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.postEdit.getWindowToken(),
                        0);
            }
        } else {
            ToastUtil.show(activity.getBaseContext(), "请输入内容");
        }
    }
}
