/*
 * Turns progress messages from the contact-loading work into updates of the activity's progress
 * dialog and, when loading ends, shows the Next button and the friend list; messages are ignored
 * on an interrupted thread.
 */
package com.brametra.haoke;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class ContactFriendsHandler extends Handler {
	private TabPersonContactFriendsListActivity activity;

	ContactFriendsHandler(TabPersonContactFriendsListActivity paramFriendsListActivity) {
		this.activity = paramFriendsListActivity;
	}

	public final void handleMessage(Message paramMessage) {
		if (!Thread.currentThread().isInterrupted())
			switch (paramMessage.what) {
			case 0:
				// Progress is a percentage: processedCount is multiplied by 100 before dividing,
				// so 3 of 12 gives 300 / 12 = 25 rather than 0; a totalCount of zero makes the
				// division throw.
				this.activity.progressDialog.setMax(100);
				this.activity.progressDialog
						.setProgress(100 * this.activity.processedCount
								/ this.activity.totalCount);
				break;
			case 1:
				this.activity.progressDialog
						.setProgress(100 * this.activity.processedCount
								/ this.activity.totalCount);
				break;
			case 2:
				TabPersonContactFriendsListActivity.dismissProgress(this.activity);
				this.activity.progressDialog.setProgress(100);
				// falls through to show the next button
			case 3:
				Button localButton1 = (Button) this.activity.findViewById(R.id.tab_person_finduser_sinalist_Next);
				localButton1.setVisibility(View.VISIBLE);
				localButton1.setOnClickListener(new ContactFriendsNextClickListener(this.activity));
				TabPersonContactFriendsListActivity.showFriendList(this.activity);
				break;
			default:
				break;
			}
		super.handleMessage(paramMessage);
	}
}
