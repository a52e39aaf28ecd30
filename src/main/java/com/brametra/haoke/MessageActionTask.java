/*
 * Runs one message-screen action off the UI thread, chosen by the action code: 1 loads the newest
 * page, 4 loads older messages, 2 sends the reply text and 3 deletes the conversation.
 * doInBackground calls the session and updates the conversation and renderedCount. onPostExecute
 * then redraws, shows a toast or finishes the activity. The activity's loading flag lets one
 * action run at a time. The rejected field keeps a task that was turned away as busy from clearing
 * the flag that the running task holds.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;

final class MessageActionTask extends AsyncTask<Void, Void, Boolean> {

    private MessageViewActivity activity;

    private int action;

    private Exception error;

    /**
     * Set only when the busy check fails, so that this task's callbacks leave the activity's
     * loading flag to the task that set it.
     */
    private boolean rejected;

    public MessageActionTask(MessageViewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {

    }

    private Boolean performAction() {
        // The activity's loading flag rejects overlapping actions with a busy error. onPostExecute
        // and onCancelled clear it, except in a rejected task.
        if (activity.loading) {
            error = new Exception("正在载入,请稍候...");
            rejected = true;

            return false;
        } else {
            activity.loading = true;
        }

        try {
            TagList messages;
            SimpleResponse result;

            switch (action) {
                case 1: // newest messages
                    messages = activity.app.getSession().getMessage(
                            activity.conversation.getUserId(), 0);
                    activity.conversation.setItems(messages);
                    // renderedCount becomes the offset for the next older-message request; for
                    // example, a first page of 20 messages makes the next case-4 call ask from
                    // offset 20.
                    activity.renderedCount += messages.size();
                    break;
                case 4: // older messages
                    messages = activity.app.getSession().getMessage(
                            activity.conversation.getUserId(),
                            activity.renderedCount);
                    // Older messages go in front of the loaded ones, and the count grows by the
                    // page size so that the following request starts further back.
                    activity.conversation.prependItems(messages);
                    activity.renderedCount += messages.size();
                    break;
                case 3: // delete
                    result = activity.app.getSession()
                            .deleteMessage(
                                    activity.conversation.getUserId());
                    // Success needs a non-null response whose status is "ok"; any other response
                    // returns false.
                    if (result != null && result.getStatus().equals("ok"))
                        return true;
                    else
                        return false;
                case 2: // reply
                    String message = activity.postEdit.getText().toString();
                    result = activity.app.getSession().sendMessage(
                            activity.conversation.getUserId(), message);
                    if (result != null && result.getStatus().equals("ok"))
                        return true;
                    else
                        return false;
            }

            return true;
        } catch (Exception e) {
            error = e;

            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return performAction();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            switch (action) {
                case 3:
                    ToastUtil.show(activity.getBaseContext(),"删除成功");
                    Intent i = new Intent();
                    // RESULT_OK with an empty intent tells the calling screen that the delete went
                    // through.
                    activity.setResult(Activity.RESULT_OK, i);
                    // finish the activity and return to caller
                    activity.finish();
                    break;
                case 1:
                    activity.bindConversation();
                    activity.scrollToBottom();
                    break;
                case 4:
                    activity.renderMessages(activity.conversation.getItems());
                    break;
                case 2:
                    ToastUtil.show(activity.getBaseContext(),"回复成功");
                    activity.postButton.setEnabled(true);
                    // Counts the sent reply so that the next older-message offset skips past it.
                    activity.renderedCount++;
                    // The sent text is read from the edit box before the next line clears it, so
                    // these two calls must stay in this order.
                    MessageViewActivity.addSentMessage(activity, activity.postEdit.getText()
                            .toString());
                    activity.postEdit.setText("");
                    break;
            }
        } else {
            ToastUtil.show(activity.getBaseContext(), error);
            // A failed reply gives back the button its click disabled.
            if (action == 2) {
                activity.postButton.setEnabled(true);
            }
        }

        if (!rejected) {
            activity.loading = false;
        }
    }

    @Override
    protected void onCancelled() {
        if (!rejected) {
            activity.loading = false;
        }
    }
}
