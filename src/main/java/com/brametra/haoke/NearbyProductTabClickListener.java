/*
 * Click handler that only switches TabNearbyActivity to its product tab. It starts no load itself.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyProductTabClickListener implements View.OnClickListener {
	private TabNearbyActivity activity;

	NearbyProductTabClickListener(TabNearbyActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
   	    activity.showProductTab();
    }
}
