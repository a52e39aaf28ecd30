/*
 * Sends the feedback form's text to the session off the UI thread. On success it thanks the user,
 * clears the field and closes the form; on failure it shows the error. The form's pending flag
 * lets only one send run at a time. A task that finds the flag set is marked rejected and fails
 * with a busy message.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;

final class SendFeedbackTask extends AsyncTask<Void, Void, Boolean> {

    private BasePostFeedback feedback;

    private Exception error;
    /**
     * Marks the task that was turned away, so that its callbacks leave pending to the send that
     * set it.
     */
    private boolean rejected;

    SendFeedbackTask(BasePostFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    protected void onPreExecute() {
    }

    private Boolean sendFeedback() {
        if (feedback.pending) {
            rejected = true;
            error = new Exception("正在载入,请稍候...");
            return false;
        } else {
            feedback.pending = true;
        }

        try {

            String content = feedback.contentEdit.getText().toString();
            SimpleResponse response = feedback.app.getSession().sendFeedback(content);
            // Only a non-null response whose status is "ok" counts as sent; any other response
            // returns false.
            if (response != null && response.getStatus().equals("ok")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            error = e;
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return sendFeedback();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            ToastUtil.show(feedback.getBaseContext(), "发送成功,非常感谢你的支持");
            feedback.contentEdit.setText("");
            feedback.finish();
        } else {
            ToastUtil.show(feedback.getBaseContext(), error);
        }
        // Cleared after either outcome so another send can start, but not by a rejected send.
        if (!rejected)
            feedback.pending = false;
    }

    @Override
    protected void onCancelled() {
        if (!rejected)
            feedback.pending = false;
    }

}
