/*
 * Feedback send handler: any non-empty text starts a SendFeedbackTask, and empty text gets a toast
 * asking for content.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class PostFeedbackClickListener implements View.OnClickListener {

    private BasePostFeedback feedback;

    PostFeedbackClickListener(BasePostFeedback feedback) {
        this.feedback = feedback;
    }

    public final void onClick(View v) {
        // Only empty text is refused; text made only of spaces still counts as content.
        if (feedback.contentEdit.getText().toString().length() > 0) {
            new SendFeedbackTask(feedback).execute();
        } else {
            ToastUtil.show(feedback.getBaseContext(), "请输入内容");
        }
    }
}
