/*
 * Mutable holder for one Bitmap reference: null until set, and setting it neither copies nor
 * recycles any bitmap.
 */
package com.brametra.haoke.util.cropimage;

import android.graphics.Bitmap;

/**
 * The bitmap an ImageViewTouchBase shows; its matrices are built from this bitmap's size.
 */
class DisplayedBitmap {
	private Bitmap bitmap;

	Bitmap getBitmap() {
		return this.bitmap;
	}

	void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
