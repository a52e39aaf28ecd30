/*
 * Text watcher that shows how many of 140 characters remain after each edit of the post text; the
 * other two callbacks do nothing.
 */
package com.brametra.haoke;

import android.text.Editable;
import android.text.TextWatcher;

final class PostEditCharCountWatcher implements TextWatcher {
	PostEditCharCountWatcher(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int length = activity.contentEdit.getText().length();
		// Goes negative past the limit: 150 characters shows -10.
		activity.countText.setText("" + (140 - length));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}

	private BasePostEdit activity;
}
