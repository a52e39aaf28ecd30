/*
 * Starts a product name search from the search screen's button. It reads the keyword box and, when
 * the box holds text, closes the soft keyboard and runs ProductSearchTask with the activity and
 * the keyword. Each valid click starts a fresh task.
 */
package com.brametra.haoke;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索事件
 */
final class ProductSearchClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private BaseFindProductbyNameActivity activity;

	ProductSearchClickListener(final BaseFindProductbyNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		String keyword = activity.keywordInput.getText().toString();
		// An empty keyword does nothing. Spaces count as a keyword.
		if (keyword.length() > 0)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
			// The keyboard is hidden before the search starts.
			imm.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(),0);
			new ProductSearchTask(activity, keyword).execute();
		}
	}
}
