/*
 * Mirrors a checkbox into the forward editor's defaultType field: 1 when checked, 0 when
 * unchecked, with no other value ever written.
 */
package com.brametra.haoke;

import android.widget.CompoundButton;

final class ForwardCheckListener implements CompoundButton.OnCheckedChangeListener {
	private BaseForwardEdit activity;
	
	ForwardCheckListener(BaseForwardEdit activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.defaultType = 1;
			return;
		}
		activity.defaultType = 0;
	}
}
