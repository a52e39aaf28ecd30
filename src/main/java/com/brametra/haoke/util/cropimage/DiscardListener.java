/*
 * Click handler that sets the CropImage result to cancelled, with no data Intent, and finishes it.
 */
package com.brametra.haoke.util.cropimage;

import android.app.Activity;
import android.view.View;

/**
 * 放弃裁剪：返回 RESULT_CANCELED 并关闭页面。
 */
class DiscardListener implements View.OnClickListener {
	private final CropImage image;

	DiscardListener(final CropImage image) {
		this.image = image;
	}

	public void onClick(final View v) {
		this.image.setResult(Activity.RESULT_CANCELED);
		this.image.finish();
	}
}
