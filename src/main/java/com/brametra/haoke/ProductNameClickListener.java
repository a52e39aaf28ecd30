/*
 * Click handler for a product list row that reads the product name shown in the row's productID
 * text view and passes it back through returnItemName.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.TextView;

//点击产品名字的监听
final class ProductNameClickListener implements View.OnClickListener{
	
	private BaseShareFindProductbyNameActivity activity;
	
	ProductNameClickListener(BaseShareFindProductbyNameActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		String productName = ((TextView) v
				.findViewById(R.id.base_productinfolistitem_productID)).getText()
				.toString();
		activity.returnItemName(productName);
	}

}
