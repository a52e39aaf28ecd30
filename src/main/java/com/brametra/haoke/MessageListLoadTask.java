/*
 * Loads the message screen's lists in the background, chosen by mode: 1 and 3 fetch the user's own
 * comments since lastCommentTime and append them to messageSource, while 2 and 4 fetch messages
 * from 0 or from messageRenderedCount and set them as its primary list. onPostExecute redraws the
 * matching view, clearing it first for 1 and 2. It also re-enables a get-more button and, for 1
 * and 2, clears the comment or message notification.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.types.TagList;

final class MessageListLoadTask extends AsyncTask {
	private MessageListActivity activity;

	/**
	 * Any value other than 1 to 4 fetches and renders nothing, yet load still returns true.
	 */
	private int mode;

	private Exception error;

	/**
	 * True when this task found another load running. It then leaves loading alone, because that
	 * flag belongs to the running task.
	 */
	private boolean rejected;

	public MessageListLoadTask(MessageListActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	private Boolean load() {
		Boolean result;
		// loading works as a busy flag. A second task fails with a "please wait" error, and
		// the failure is never shown.
		if (this.activity.loading) {
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			result = false;
		} else {
			this.activity.loading = true;
			try {
				switch (mode) {
				case 1: {
					TagList taglist = this.activity.app.getSession().getSelfComments(
							this.activity.lastCommentTime);
					// A null page fails the load, and loading stays true until onPostExecute
					// clears it. Exceptions from the session are caught below instead.
					if (taglist == null) {
						error = new Exception("结果为空");
						return false;
					}
					this.activity.messageSource.appendList(taglist);
					break;
				}
				case 2: {
					TagList taglist = this.activity.app.getSession().getMessages(0);
					if (taglist == null) {
						error = new Exception("结果为空");
						return false;
					}
					this.activity.messageSource.setPrimaryList(taglist);
					break;
				}
				case 3: {
					TagList taglist = this.activity.app.getSession().getSelfComments(
							this.activity.lastCommentTime);
					if (taglist == null) {
						error = new Exception("结果为空");
						return false;
					}
					this.activity.messageSource.appendList(taglist);
					break;
				}
				case 4: {
					TagList taglist = this.activity.app.getSession().getMessages(
							this.activity.messageRenderedCount);
					if (taglist == null) {
						error = new Exception("结果为空");
						return false;
					}
					this.activity.messageSource.setPrimaryList(taglist);
					break;
				}
				}
				result = true;
			} catch (Exception e) {
				error = e;
				result = false;
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return load();
	}

	@Override
	protected final void onCancelled() {
		// onPostExecute does not run after cancellation, so a task that owned the flag must
		// release it here.
		if (!rejected) {
			this.activity.loading = false;
		}
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean result = (Boolean) o;
		// A failure shows no error. A failed load-more (3 or 4) still re-enables its button, and
		// the flag is reset below unless this task was rejected.
		if (result) {
			switch (mode) {
			case 1:
				this.activity.commentListView.removeAllViews();
				this.activity.renderComments();
				this.activity.inboxGetMoreButton.setEnabled(true);
				this.activity.app.clearNotification("comment");
				break;
			case 2:
				this.activity.messageListView.removeAllViews();
				this.activity.renderMessages();
				this.activity.commentGetMoreButton.setEnabled(true);
				this.activity.app.clearNotification("message");
				break;
			case 3:
				this.activity.renderComments();
				this.activity.inboxGetMoreButton.setEnabled(true);
				break;
			case 4:
				this.activity.renderMessages();
				this.activity.commentGetMoreButton.setEnabled(true);
				break;
			}
		} else if (mode == 3) {
			this.activity.inboxGetMoreButton.setEnabled(true);
		} else if (mode == 4) {
			this.activity.commentGetMoreButton.setEnabled(true);
		}
		// Cleared after every outcome but a rejection, so a new load can start.
		if (!rejected) {
			this.activity.loading = false;
		}
	}
}
