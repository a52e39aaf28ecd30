/*
 * Opens the share screen from the person tab using an explicit intent with no extras and no result
 * expected.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonShareClickListener implements View.OnClickListener {

	private TabPersonActivity activity;
	
	PersonShareClickListener(TabPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BaseShareActivity.class);
		activity.startActivity(intent);
	}

}
