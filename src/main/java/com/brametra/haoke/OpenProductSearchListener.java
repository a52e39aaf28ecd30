/*
 * Opens the product search screen when the view is clicked.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

/**
 * 打开搜索产品的界面
 */
final class OpenProductSearchListener implements View.OnClickListener {
	/**
	 * 窗口
	 */
	private BaseUserTodoListActivity activity;

	OpenProductSearchListener(final BaseUserTodoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent();
		// No extras are added, so the search screen opens empty.
		intent.setClass(activity, BaseFindProductbyNameActivity.class);
		activity.startActivity(intent);
	}
}
