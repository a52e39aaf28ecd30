package com.brametra.haoke;

/**
 * Single-entry styleable array, so index 0 of the obtained TypedArray is galleryItemBackground.
 */
public final class GalleryItemAttrs {
	/**
	 * Styleable attributes for gallery items.
	 */
	public static final int[] attrs = { android.R.attr.galleryItemBackground };
}
