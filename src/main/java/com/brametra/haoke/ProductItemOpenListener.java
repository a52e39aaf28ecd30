/*
 * Opens the product info screen for the product id shown in the clicked row.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/*
 * 打开产品信息界面
 */
final class ProductItemOpenListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private BaseFindProductbyNameActivity activity;

	ProductItemOpenListener(final BaseFindProductbyNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The id is read from a TextView inside the clicked view, so the listener must be set on
		// the row that holds it. Only the id extra is sent.
		final TextView placeId = (TextView) view.findViewById(R.id.base_productinfolistitem_productID);
		final String id = placeId.getText().toString();
		Intent intent = new Intent();
		intent.setClass(activity, BaseProductInfoActivity.class);
		intent.putExtra("intent_extra_item_id", id);
		activity.startActivity(intent);
	}
}
