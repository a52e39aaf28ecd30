/*
 * Feed row click handler that pulls the check-in id out of the row's id text view and starts
 * BaseCheckinViewActivity for a result, with that id as the extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class FeedCheckinDetailListener implements View.OnClickListener {

	private TabFeedActivity activity;

	FeedCheckinDetailListener(TabFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The row is saved on the activity first, so it is available to the activity when the
		// started screen returns with request code 1.
		activity.dismissView = view;

		TextView checkinIdText = (TextView) view
				.findViewById(R.id.base_feed_itemforusecheckin_FeedID);
		String checkinId = checkinIdText.getText().toString();

		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), BaseCheckinViewActivity.class);
		intent.putExtra(
				"intent_extra_checkin_id",
				checkinId);
		// Started for a result rather than with plain startActivity, so the feed activity gets a
		// callback when the detail screen closes.
		activity.startActivityForResult(intent,
				1);
	}

}
