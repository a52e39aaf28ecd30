/*
 * Reads the keyword box on a click: an empty keyword shows a toast asking for one, and any other
 * text starts ShareProductSearchTask with code 2 for the activity.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class FindProductByNameClickListener implements
		View.OnClickListener {
	private BaseShareFindProductbyNameActivity activity;

	FindProductByNameClickListener(BaseShareFindProductbyNameActivity paramShareFindProductbyNameActivity) {
		this.activity = paramShareFindProductbyNameActivity;
	}

	public final void onClick(View paramView) {
		String str = this.activity.keywordsEdit.getText().toString();
		if ((str == null) || (str.length() <= 0))
			ToastUtil.showToast(this.activity.getBaseContext(), "请输入关键词");
		else
			new ShareProductSearchTask(this.activity, 2)
					.execute();
	}

}
