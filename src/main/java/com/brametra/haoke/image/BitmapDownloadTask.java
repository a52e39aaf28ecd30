/*
 * Downloads one image off the UI thread, for use when no cache is ready. execute receives the view
 * in an array, and doInBackground fetches the bitmap through BitmapUtils. onPostExecute then runs
 * on the UI thread, sets the bitmap and tags the view as bound so AsyncImageLoader skips it later.
 */
package com.brametra.haoke.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.net.URL;

/**
 * AsyncTask which downloads an image off the UI thread.
 */
public final class BitmapDownloadTask extends AsyncTask {

	private Uri uri;
	private ImageView imageView = null;

	public BitmapDownloadTask(Uri target) {
		this.uri = target;
	}

	/**
	 * Loads the Bitmap (in the background).
	 */
	private Bitmap loadBitmap(ImageView... imageViews) {

		imageView = imageViews[0];
		Bitmap bitmap = null;
		try {

			if (imageView != null) {
				bitmap = BitmapUtils.downloadBitmap(new URL(uri.toString()));
			}
		} catch (Exception e) { }
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadBitmap((ImageView[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bmp = (Bitmap) result;

		// A failed download returns null and leaves the view untouched.
		if (bmp != null) {
			this.imageView.setImageBitmap(bmp);
			this.imageView.setTag(this.imageView.getId(), true);
			this.imageView = null;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
