/*
 * Click handler on the following-list screen that opens the contact-friends list activity with an
 * explicit intent carrying no extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class ContactFriendsClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	ContactFriendsClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(this.activity, TabPersonContactFriendsListActivity.class);
		this.activity.startActivity(i);
	}
}
