/*
 * Starts BaseShareActivity from the person tab when tapped; nothing is passed along and no result
 * is awaited.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonShareOpenListener implements View.OnClickListener {

	private TabPersonActivity activity;
	
	PersonShareOpenListener(TabPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BaseShareActivity.class);
		activity.startActivity(intent);
	}

}
