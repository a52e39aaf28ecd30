/*
 * Starts a venue name search from the nearby tab only when the keyword box holds text; an empty
 * box shows a prompt toast instead.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class NearbySearchClickListener implements View.OnClickListener {
	private TabNearbyActivity activity;

	NearbySearchClickListener(TabNearbyActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
    	// The length is taken untrimmed, so a keyword of only spaces still starts the search.
    	if(activity.keywords.getText().toString().length() > 0){
    		activity.openVenueNameSearch();
    	}else
    		ToastUtil.showToast(activity.getBaseContext(), "请输入内容");
    }
}
