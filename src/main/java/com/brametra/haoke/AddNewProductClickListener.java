/*
 * Click handler that reads the activity's keywords field and passes its text to returnItemName on
 * the same activity. It does nothing while the field is empty.
 */
package com.brametra.haoke;

import android.view.View;

//关键字搜索监听
final class AddNewProductClickListener implements View.OnClickListener{
	
	private BaseShareFindProductbyNameActivity activity;
	AddNewProductClickListener(BaseShareFindProductbyNameActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {

		// Empty keywords are ignored, so returnItemName never receives an empty string.
		if (activity.keywordsEdit.getText().length() > 0) {

			String keywordsEditText = activity.keywordsEdit.getText()
					.toString();

			activity.returnItemName(keywordsEditText);
		}
	}
	
}
