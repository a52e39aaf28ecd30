package com.brametra.haoke;

import android.view.View;

final class NearbyTabClickListener implements View.OnClickListener {
	private TabNearbyActivity activity;

	NearbyTabClickListener(TabNearbyActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
   	    activity.showProductTab();
    }
}
