/*
 * Click handler on a review row that sets up a reply: it fills the comment box with a reply prefix
 * naming the row's user, puts the cursor at its end, and stores the row's feed id in pendingId.
 */
package com.brametra.haoke;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ReplyCommentClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	ReplyCommentClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both text views are looked up inside the clicked view, so the listener must be set on
		// the row holding them.
		TextView tv = ((TextView) v
				.findViewById(R.id.base_feed_itemforreview_UserNickName));
		// Prefills a reply prefix with the row's nickname and toggles the keyboard.
		this.activity.commentText.setText("回复" + tv.getText().toString() + "：");

		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		this.activity.commentText.postInvalidate();
		Editable editable = this.activity.commentText.getText();
		// The cursor goes after the prefix so typing continues the reply.
		Selection.setSelection(editable, editable.length());

		TextView feedIdTV = (TextView) v
				.findViewById(R.id.base_feed_itemforreview_FeedID);

		this.activity.pendingId = feedIdTV.getText().toString();
	}

}
