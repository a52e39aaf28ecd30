/*
 * Shows the cached image for a loader on the UI thread. It opens the owner's uri from its resource
 * manager, decodes it, displays it and marks the view as bound.
 */
package com.brametra.haoke.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

final class ImageDisplayRunnable implements Runnable {

	private AsyncImageLoader owner = null;

	ImageDisplayRunnable(AsyncImageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			InputStream in = owner.resourceManager.openResource(owner.uri);
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			owner.imageView.setImageBitmap(bmp);
			owner.imageView.setTag(owner.imageView.getId(), true);
			owner.imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			if (owner.debug) {
				Log.d("AsyncUpdateImageView", "Ummm............", e);
			}

			// A cache miss after a failed fetch also lands here, since the fetch task notifies
			// observers either way.
			if (owner.hideWhenEmpty) {
				owner.imageView.setVisibility(View.GONE);
			}
		}
	}
}
