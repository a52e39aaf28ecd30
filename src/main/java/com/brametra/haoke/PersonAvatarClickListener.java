/*
 * Click handler for the avatar on TabPersonActivity. It calls openPersonInfo on the activity.
 */
package com.brametra.haoke;

import android.view.View;

final class PersonAvatarClickListener implements View.OnClickListener {

	private TabPersonActivity activity;

	PersonAvatarClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	   activity.openPersonInfo();
	}

}
