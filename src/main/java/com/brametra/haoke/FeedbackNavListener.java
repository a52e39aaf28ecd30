/*
 * Click handler that opens BasePostFeedback from TabPersonInfoActivity with an explicit intent and
 * no extras, leaving the current activity open.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class FeedbackNavListener implements View.OnClickListener{

	private TabPersonInfoActivity activity;
	
	FeedbackNavListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BasePostFeedback.class);
		activity.startActivity(intent);
	}

}
