/*
 * Opens the product info screen for a tapped product row in the other-venues list, taking the
 * product id from the row's id text view.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class FindProductClickListener implements View.OnClickListener {

	private BaseFindProductInOtherVenuesActivity activity;
	
	FindProductClickListener(BaseFindProductInOtherVenuesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The id is read from a TextView inside the tapped row, so each row view must contain this
		// child id.
		TextView productID = (TextView)view.findViewById(R.id.base_productinfolistitem_productID);
		String productId = productID.getText().toString();
		Intent intent = new Intent();
		intent.setClass(activity, BaseProductInfoActivity.class);
		intent.putExtra("intent_extra_item_id", productId);
		// Plain startActivity is used here: no result is expected back, unlike the feed listeners.
		activity.startActivity(intent);
	}

}
