/*
 * Rotates the crop screen's source bitmap a quarter turn clockwise on each click, then restarts
 * the crop task, which works on the new bitmap.
 */
package com.brametra.haoke.util.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * 把原图向右转 90 度，再重新放置裁剪框。
 */
class RotateRightListener implements View.OnClickListener {
	private final CropImage image;

	RotateRightListener(final CropImage image) {
		this.image = image;
	}

	public void onClick(final View v) {
		Bitmap source = this.image.sourceBitmap;
		Matrix rotation = new Matrix();
		rotation.setRotate(90F);
		// The copy has its width and height swapped, and the last argument turns on filtering for
		// the resampled pixels.
		this.image.sourceBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), rotation, true);
		this.image.startCropTask();
	}
}
