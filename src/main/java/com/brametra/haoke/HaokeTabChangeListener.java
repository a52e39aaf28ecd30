/*
 * Listens for tab switches on the main screen but takes no action when one happens.
 */
package com.brametra.haoke;

import android.widget.TabHost;

final class HaokeTabChangeListener implements TabHost.OnTabChangeListener {

	private HaokeActivity activity;
	
	HaokeTabChangeListener(HaokeActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onTabChanged(String paramString) {
	}
}
