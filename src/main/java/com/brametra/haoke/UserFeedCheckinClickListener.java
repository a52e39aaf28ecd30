/*
 * Row click handler of a user's feed list. It reads the checkin id from a TextView inside the
 * clicked row and opens BaseCheckinViewActivity for a result.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

final class UserFeedCheckinClickListener implements View.OnClickListener {
	UserFeedCheckinClickListener(BaseUserFeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View source) {
		// The clicked row is remembered before leaving the screen.
		activity.pendingView = source;

		// Every row layout must contain base_feed_itemforusecheckin_FeedID. Without it,
		// findViewById returns null and the next line throws.
		TextView idHolder = (TextView) source
				.findViewById(R.id.base_feed_itemforusecheckin_FeedID);
		String checkinId = idHolder.getText().toString();

		if (activity.debugEnabled) {
			Log.d("BaseUserFeedListActivity", "checkId:" + checkinId);
		}

		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(),
				BaseCheckinViewActivity.class);
		// The id travels as the text shown in the row, so it is passed as a String.
		intent.putExtra("intent_extra_checkin_id", checkinId);
		// Request code 1. BaseCheckinViewActivity sets RESULT_OK after deleting the checkin.
		activity.startActivityForResult(intent, 1);
	}

	private BaseUserFeedListActivity activity;
}
