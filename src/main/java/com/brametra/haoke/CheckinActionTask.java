/*
 * Runs one numbered action on a checkin off the UI thread and applies its result to the owning
 * checkin screen. runAction picks the action by actionType: 1 reloads the checkin, 2 and 8 fetch
 * comments from the start or from lastReviewId, 3 fetches like users, 4 and 5 like and unlike, 6
 * deletes and 7 posts the comment box text. The screen's loading flag lets one action run at a
 * time: the background step claims it, and onPostExecute or a follow-up task releases it. Some
 * successes start a follow-up: 1, 4 and 5 start 3, and 7 starts 2.
 */
package com.brametra.haoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brametra.haoke.image.NumberUtils;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.TagList;

final class CheckinActionTask extends AsyncTask {
	public CheckinActionTask(BaseCheckinViewActivity activity, int type) {
		this.activity = activity;
		this.actionType = type;
	}

	@Override
	protected void onPreExecute() {
		return;
	}

	/**
	 * Returns true on success. A refusal sets rejected, and an exception is kept in error for the
	 * failure toast.
	 */
	private Boolean runAction() {
		// only showing the like users may run while another action is loading
		if (activity.loading && actionType != 3) {
			error = new Exception("正在载入,请稍候...");
			rejected = true;
			return false;
		}
		// Claimed here and cleared by onPostExecute or by a follow-up task; case 3 passes the
		// check above while it is set, so follow-ups started before it is cleared still run.
		activity.loading = true;

		try {
			switch (actionType) {
			// Replaces the checkin, drops the cached reviews and resets the review paging id, so
			// later pages start again from the first one.
			case 1: {
				Checkin checkin = activity.app.getSession().getCheckin(
						activity.checkinData.getCheckinId());
				activity.checkinData.setCheckin(checkin);
				activity.checkinData.setReviews(null);
				BaseCheckinViewActivity.resetLastReviewId(activity);
				return true;
			}

			case 2: {
				// Offset 0 fetches from the first comment; a null list fails with error left
				// unset.
				TagList tagList = activity.app.getSession().getCheckinComments(
						activity.checkinData.getCheckinId(), 0);
				if (tagList == null) {
					return false;
				}
				activity.checkinData.setReviews(tagList);
				return true;
			}

			case 3: {
				TagList tagList = activity.app.getSession()
						.getCheckinLikes(
								activity.checkinData.getCheckinId());
				activity.checkinData.setLikeUsers(tagList);
				return true;
			}
			case 4: {
				SimpleResponse response = activity.app.getSession().likeCheckin(
						activity.checkinData.getCheckinId());
				// Only a status of "ok" counts as success; a null response fails with no exception
				// recorded.
				if (response != null && response.getStatus().equals("ok")) {
					return true;
				} else {
					return false;
				}
			}
			case 5: {
				SimpleResponse response = activity.app.getSession().unlikeCheckin(
						activity.checkinData.getCheckinId());
				if (response != null && response.getStatus().equals("ok")) {
					return true;
				} else {
					return false;
				}
			}
			case 6: {
				SimpleResponse response = activity.app.getSession().deleteCheckin(
						activity.checkinData.getCheckinId());
				if (response != null && response.getStatus().equals("ok")) {
					return true;
				} else {
					return false;
				}
			}
			case 7: {
				String content = activity.commentText.getText().toString();
				SimpleResponse response = activity.app.getSession().commentCheckin(
						activity.checkinData.getCheckinId(), content,
						activity.pendingId);
				if (response != null && response.getStatus().equals("ok")) {
					return true;
				} else {
					return false;
				}
			}
			case 8: {
				TagList tagList = activity.app.getSession().getCheckinComments(
						activity.checkinData.getCheckinId(),
						activity.lastReviewId);
				if (tagList == null) {
					return false;
				}
				activity.checkinData.setReviews(tagList);
				return true;
			}
			}
		} catch (Exception e) {
			error = e;
			return false;
		}
		// Reached only for an actionType outside 1 to 8, which counts as success; onPostExecute
		// then does nothing for it.
		return true;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runAction();
	}

	@Override
	protected void onCancelled() {
		// A rejected task never claimed loading, so it must not clear the flag that another action
		// holds.
		if (!rejected) {
			activity.loading = false;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean actionResult = (Boolean) result;

		if (actionResult) {
			switch (actionType) {
			case 1: { // reload full checkin
				// loading stays set here; the like-list task started next passes the check in
				// runAction and releases it.
				activity.bindView();
				(new CheckinActionTask(activity, 3))
						.execute();
				break;
			}
			case 2: { // reload full reviews
				// Rebuilds the review list from scratch: the count is reset and the old views are
				// removed before loadReviews adds the new page.
				BaseCheckinViewActivity.resetReviewCount(activity);
				activity.reviewListView.removeAllViews();
				activity.loadReviews();
				activity.getMoreButton.setEnabled(true);
				activity.loading = false;
				BaseCheckinViewActivity.markLikesLoaded(activity);
				break;
			}
			case 3: { // show the like users
				BaseCheckinViewActivity.showLikeList(activity);
				activity.loading = false;
				break;
			}
			case 8: { // page reviews
				activity.loadReviews();
				activity.getMoreButton.setEnabled(true);
				activity.loading = false;
				break;
			}
			case 4: {
				// likeCount goes up by one, for example 4 becomes 5, and loading stays set until
				// the follow-up like-list task releases it.
				activity.likeCount = activity.likeCount + 1;
				(new CheckinActionTask(activity, 3))
						.execute();

				activity.unlikeButton.setEnabled(true);
				activity.likeButton.setVisibility(View.GONE);
				activity.unlikeButton.setVisibility(View.VISIBLE);
				break;
			}
			case 5: {
				activity.likeCount = activity.likeCount - 1;
				// Cleared before the like-list task starts, unlike the like branch; that task runs
				// either way.
				activity.loading = false;
				(new CheckinActionTask(activity, 3))
						.execute();

				activity.likeButton.setEnabled(true);
				activity.likeButton.setVisibility(View.VISIBLE);
				activity.unlikeButton.setVisibility(View.GONE);
				break;
			}
			case 6: {
				ToastUtil.show(activity.getBaseContext(), "己删除");
				Intent intent = new Intent();
				// RESULT_OK tells the calling screen that the checkin was deleted before this
				// screen closes.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
			}
			case 7: {
				ToastUtil.show(activity.getBaseContext(), "己回复");
				activity.commentText.setText("");
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentText.getWindowToken(), 0);
				// The count goes up by one locally, for example 3 becomes 4, and the shown sum is
				// formatted from it.
				activity.commentCount = activity.commentCount + 1;
				activity.commentSum.setText(NumberUtils
						.format(activity.commentCount));
				activity.commentIcon.setImageResource(R.drawable.checkincommenticon_on);
				activity.commentButton.setEnabled(true);
				// Cleared before the reload task starts, since task 2 would otherwise be refused.
				activity.loading = false;

				(new CheckinActionTask(activity, 2))
						.execute();
				break;
			}
			}
		} else {
			// On any failure but a rejection loading is released so later actions can run; a
			// rejected task leaves it to the action that holds it.
			if (!rejected) {
				activity.loading = false;
			}
			// a failed page of reviews, like, unlike or comment gives back the buttons its click
			// disabled
			if (actionType == 8) {
				activity.getMoreButton.setEnabled(true);
			} else if (actionType == 4 || actionType == 5) {
				activity.likeButton.setEnabled(true);
				activity.unlikeButton.setEnabled(true);
			} else if (actionType == 7) {
				activity.commentButton.setEnabled(true);
			}
			ToastUtil.showError(activity.getBaseContext(), error);
		}
	}

	private BaseCheckinViewActivity activity;
	private int actionType;
	/**
	 * Set when the background action throws or is refused; stays null for a response that only
	 * fails.
	 */
	private Exception error;
	/**
	 * True when runAction refused to run because another action was loading.
	 */
	private boolean rejected;
}
