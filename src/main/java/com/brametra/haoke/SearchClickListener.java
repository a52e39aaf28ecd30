package com.brametra.haoke;

import android.view.View;

//关键字搜索监听
final class SearchClickListener implements View.OnClickListener{
	
	private BaseShareFindProductbyNameActivity activity;
	SearchClickListener(BaseShareFindProductbyNameActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View case_when_there_is_no_product_list) {

		// Empty keywords are ignored, so returnItemName never receives an empty string.
		if (activity.keywordsEdit.getText().length() > 0) {

			String keywordsEditText = activity.keywordsEdit.getText()
					.toString();

			activity.returnItemName(keywordsEditText);
		}
	}
	
}
