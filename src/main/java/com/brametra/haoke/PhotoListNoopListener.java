package com.brametra.haoke;

import android.view.View;

/**
 * Click handler whose onClick does nothing; the activity passed in is stored but never read here.
 */
final class PhotoListNoopListener implements View.OnClickListener {
	private BaseProductPhotoListActivity activity = null;
	
	PhotoListNoopListener(BaseProductPhotoListActivity paramBaseProductPhotoListActivity) {
		activity = paramBaseProductPhotoListActivity;
	}
	
	@Override
	public final void onClick(View paramView) {
	}
}
