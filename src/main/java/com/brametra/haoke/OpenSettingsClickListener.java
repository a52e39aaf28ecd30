/*
 * Click handler on the person info tab that opens the system settings screen with an explicit
 * intent and no extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
	private TabPersonInfoActivity activity;

	OpenSettingsClickListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(this.activity, BaseSystemSettingActivity.class);
		this.activity.startActivity(i);
	}
}
