package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

/**
 * On click, starts the Sina login with null when no Sina account is bound; when one is bound,
 * opens TabPersonSinaFriendsListActivity.
 */
final class SinaFriendsClickListener implements View.OnClickListener {
	private TabPersonFollowingListActivity activity;

	SinaFriendsClickListener(TabPersonFollowingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!this.activity.app.isSinaBound())
			this.activity.startSinaLogin(null);
		else {
			Intent i = new Intent(this.activity,
					TabPersonSinaFriendsListActivity.class);
			this.activity.startActivity(i);
		}
	}
}
