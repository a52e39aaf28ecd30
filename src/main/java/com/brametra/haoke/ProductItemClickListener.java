/*
 * Opens the product info screen for the product id kept in the clicked ImageView's tag. It also
 * passes the loader's display mode and its whole item list.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * 菜品点击事件
 */
final class ProductItemClickListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private BaseUserTodoListActivity activity;

	/**
	 * 构造函数
	 * @param activity 窗口
	 */
	ProductItemClickListener(final BaseUserTodoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		final ImageView imageView = (ImageView) view;
		// Clicks are ignored when the tag is null or empty. A tag that is not a String would throw
		// a ClassCastException here.
		if (imageView.getTag() != null && !TextUtils.isEmpty((String) imageView.getTag())) {
			final String productId = (String) imageView.getTag();

			Intent intent = new Intent();
			intent.setClass(activity.getBaseContext(), BaseProductInfoActivity.class);
			intent.putExtra("intent_extra_item_id", productId);
			intent.putExtra("intent_extra_display_type", activity.dataLoader.mode);
			// The full item list goes along with the chosen id, so the info screen gets all the
			// loaded items.
			intent.putParcelableArrayListExtra("intent_extra_items", activity.dataLoader.getItems());
			activity.startActivity(intent);
		}
	}
}
