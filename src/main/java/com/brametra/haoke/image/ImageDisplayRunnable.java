package com.brametra.haoke.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

final class ImageDisplayRunnable implements Runnable {

	private AsyncImageLoader owner = null;

	ImageDisplayRunnable(AsyncImageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs on the UI thread. Any failure, including a resource that is still missing, hides
		// the view when hideWhenEmpty is set.
		try {
			Bitmap bmp = BitmapFactory.decodeStream(owner.resourceManager.openResource(owner.uri));
			owner.imageView.setImageBitmap(bmp);
			owner.imageView.setTag(owner.imageView.getId(), true);
			owner.imageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			if (owner.debug) {
				Log.d("AsyncUpdateImageView", "Ummm............", e);
			}

			if (owner.hideWhenEmpty) {
				owner.imageView.setVisibility(View.GONE);
			}
		}
	}
}
