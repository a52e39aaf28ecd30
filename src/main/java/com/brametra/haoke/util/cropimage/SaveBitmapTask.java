/*
 * Holds a cropped bitmap together with its CropImage, so a background thread can hand both to
 * CropImage.saveOutput.
 */
package com.brametra.haoke.util.cropimage;

import android.graphics.Bitmap;

/**
 * Writes the cropped bitmap on TaskUtils' background thread.
 */
class SaveBitmapTask implements Runnable {
	private final CropImage image;
	private final Bitmap bitmap;

	SaveBitmapTask(final CropImage image, final Bitmap bitmap) {
		this.image = image;
		this.bitmap = bitmap;
	}

	public void run() {
		CropImage.saveOutput(this.image, this.bitmap);
	}
}
