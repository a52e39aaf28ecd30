/*
 * Shows the add-new-product prompt whenever the search keyword field is not empty and hides it
 * when the field is empty; only afterTextChanged does any work.
 */
package com.brametra.haoke;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//文本内容的监听
final class SearchTextWatcher2 implements TextWatcher {

	private BaseShareFindProductbyNameActivity activity;
	
	SearchTextWatcher2(BaseShareFindProductbyNameActivity activity){
		this.activity = activity;
	}
	
 	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.keywordsEdit.getText().length() > 0) {
			activity.addNewProductLayout.setVisibility(View.VISIBLE);
			// The prompt quotes the current keyword, so typing "noodles" offers to add "noodles"
			// as a new item.
			activity.addNewTipsText.setText("如果搜索不到美食:\n添加一个新美食：“"
					+ activity.keywordsEdit.getText() + "” (点击添加)");
		} else {
			activity.addNewProductLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence a, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	
}
