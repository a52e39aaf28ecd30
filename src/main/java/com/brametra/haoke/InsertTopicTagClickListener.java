/*
 * Click handler that appends a placeholder topic wrapped in # marks to the post text and selects
 * the placeholder, so typing replaces it.
 */
package com.brametra.haoke;

import android.view.View;

final class InsertTopicTagClickListener implements View.OnClickListener {
	InsertTopicTagClickListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source) {
		String text = activity.contentEdit.getText().toString();
		int selectStart = text.length();
		String topicName = "请插入话题名称";
		activity.contentEdit.setText(text + "#" + topicName + "#");
		
		// For text of length 5 and a placeholder of length 7, the selection runs from 6 to 13,
		// between the two # marks.
		int selectEnd = selectStart + topicName.length() + 1;
		activity.contentEdit.setSelection(selectStart + 1, selectEnd);
	}

	private BasePostEdit activity;
}
