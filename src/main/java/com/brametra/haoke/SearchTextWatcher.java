/*
 * Watches the venue-name search box. After every edit it shows a prompt to add a new venue that
 * quotes the typed keywords, and hides that prompt once the box is empty.
 */
package com.brametra.haoke;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	private BaseShareFindVenuebyNameActivity activity;

	SearchTextWatcher(BaseShareFindVenuebyNameActivity baseShareFindVenuebyNameActivity) {
		this.activity = baseShareFindVenuebyNameActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads keywordsEdit directly instead of the Editable argument, so this watcher must be
		// attached to that same field.
		if (this.activity.keywordsEdit.getText().length() > 0) {
			this.activity.addNewVenueLayout.setVisibility(View.VISIBLE);
			this.activity.addNewTips.setText("如果搜索不到餐厅:\n添加一家新餐厅：" + "“"
					+ this.activity.keywordsEdit.getText() + "”" + " (点击添加)");
		} else {
			this.activity.addNewVenueLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}
}
