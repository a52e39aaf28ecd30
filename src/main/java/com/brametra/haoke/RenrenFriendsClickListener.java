/*
 * Click handler that opens the Renren friends list when the app is bound to Renren, and otherwise
 * starts the Renren login with the activity's account binding.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

import com.brametra.haoke.auth.AccountBinding;

final class RenrenFriendsClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	RenrenFriendsClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountBinding binding = this.activity.getOauthClient();

		// The bound state is read from the app on each tap, so a login finished earlier takes
		// effect on the next click.
		if (!this.activity.app.isRenrenBound())
			this.activity.startRenrenLogin(binding, null);
		else {
			Intent i = new Intent(this.activity,
					TabPersonRenrenFriendsListActivity.class);
			this.activity.startActivity(i);
		}
	}
}
