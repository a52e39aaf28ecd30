/*
 * Click handler for the venue promotion list whose onClick body is empty, so clicks have no
 * effect.
 */
package com.brametra.haoke;

import android.view.View;

//浏览优惠监听
final class VenuePromotionClickListener implements View.OnClickListener{
	
	private BaseVenuePromotionListActivity activity;
	
	VenuePromotionClickListener(BaseVenuePromotionListActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {}

}
