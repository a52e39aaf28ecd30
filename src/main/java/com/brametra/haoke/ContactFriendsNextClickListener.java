/*
 * On the Next button, continues to GuideTodoShareActivity when the screen was opened from the
 * guide, otherwise opens home, and finishes the current screen in both cases.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class ContactFriendsNextClickListener implements
		View.OnClickListener {
	private TabPersonContactFriendsListActivity activity;

	ContactFriendsNextClickListener(
			TabPersonContactFriendsListActivity paramFriendsListActivity) {
		this.activity = paramFriendsListActivity;
	}

	public final void onClick(View paramView) {
		if (this.activity.fromGuide) {
			Intent localIntent = new Intent(this.activity,
					GuideTodoShareActivity.class);
			this.activity.startActivity(localIntent);
		} else {
			this.activity.openHome();
		}
		this.activity.finish();
	}
}
