/*
 * Static bitmap helpers: one downloads and decodes an image from a URL, and one shrinks a local
 * image so its longer side is at most 800 px, then saves it as JPEG. Shrinking takes two steps: a
 * coarse integer sample size at decode time, then an exact Matrix scale.
 */
package com.brametra.haoke.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	// amount of img ratio to cut out of the width/height
	private static int calculateSampleSize(int realWidth, int realHeight) {

		final int maxSize = Math.max(realWidth, realHeight);
		int i = 1;

		// Finds the largest i with i*800 <= maxSize, with a floor of 1. For 2000x1500, i reaches 3
		// (2400 > 2000) and steps back to 2; for 500 px it steps back to 0, which becomes 1.
		while (i < Integer.MAX_VALUE) {
			if (i * 800 > maxSize) {
				i--;
				break;
			}
			i++;
		}

		if (i <= 0) {
			i = 1;
		}

		return i;
	}

	/**
	 * Allows the Bitmap to be downloaded from the Internet
	 * 
	 * @param url url of the image
	 */
	public static Bitmap downloadBitmap(URL url) {

		// get an image stream
		InputStream in = null;
		BufferedInputStream buffered = null;

		Bitmap bmp = null;
		// create a BitmapFactory to convert the stream into a Bitmap
		try {
			// Any connection, read or decode failure is swallowed and yields null.
			URLConnection conn = url.openConnection();
			conn.connect();
			in = conn.getInputStream();

			// wrap in a BufferedInputStream
			buffered = new BufferedInputStream(in);

			// Decode
			bmp = BitmapFactory.decodeStream(buffered);
		} catch (MalformedURLException e) {}
		catch (IOException e) {} finally {
			// close all open streams
			try {
				if (in != null) {
					in.close();
				}

				if (buffered != null) {
					buffered.close();
				}

			} catch (IOException e) {}
		}

		return bmp;
	}

	// 缩放、压缩图片
	public static void scaleAndSaveImage(String from, String to) throws FileNotFoundException {

		BitmapFactory.Options bo = new BitmapFactory.Options();
		// This first pass reads only the dimensions, so the sample size is chosen without
		// allocating pixels.
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(from, bo);

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = calculateSampleSize(bo.outWidth, bo.outHeight);

		Bitmap productBmp = BitmapFactory.decodeFile(from, options);

		Matrix matrix = new Matrix();
		if (productBmp.getWidth() > 800 || productBmp.getHeight() > 800) {

			final int width = productBmp.getWidth();
			final int height = productBmp.getHeight();

			final BitmapFactory.Options imageOptions = new BitmapFactory.Options();

			float ratio = 1.0f;

			if (width > height) {
				// Scales so the longer side becomes 800: a sampled 1000x600 bitmap gets ratio 0.8
				// and an output of 800x480.
				ratio = 800f / width;
			} else if (height > width) {
				ratio = 800f / height;
			} else {
				ratio = 800f / width;
			}

			imageOptions.outWidth = (int) (width * ratio + 0.5f);
			imageOptions.outHeight = (int) (height * ratio + 0.5f);

			matrix.postScale(imageOptions.outWidth / (float) productBmp.getWidth(), imageOptions.outHeight
					/ (float) productBmp.getHeight());

		}

		// When both sides are already at most 800, the matrix stays identity and this copies the
		// sampled bitmap unscaled.
		final Bitmap outBmp = Bitmap.createBitmap(productBmp, 0, 0, productBmp.getWidth(), productBmp.getHeight(),
				matrix, true);

		FileOutputStream out = new FileOutputStream(to);
		try {
			outBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {}
		}
	}
}
