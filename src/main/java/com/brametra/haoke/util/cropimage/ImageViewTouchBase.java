/*
 * Keeps three matrices. baseMatrix fits and centres the bitmap, suppMatrix collects the user's
 * zoom and pan, and displayMatrix is base followed by supp, which is what setImageMatrix receives.
 * A change to suppMatrix shows only after setImageMatrix(getImageViewMatrix()); panBy, zoomTo and
 * center do this, but postTranslate alone does not. The base fit needs the view size, so
 * setDisplayBitmap fits it only once the view has a width, and onLayout refits it on every layout.
 */
package com.brametra.haoke.util.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows one bitmap through two matrices: the base matrix fits the bitmap into the
 * view and centres it, the supplement matrix holds the user's zoom and pan on top of it.
 */
class ImageViewTouchBase extends ImageView {
	private static final float ZOOM_DURATION_MS = 300F;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	final DisplayedBitmap bitmapDisplayed = new DisplayedBitmap();
	// The view's bounds in its own coordinates, the space HighlightView.drawRect is in.
	protected int viewLeft;
	protected int viewRight;
	protected int viewTop;
	protected int viewBottom;

	public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes ImageView draw with the matrix passed to setImageMatrix
		// instead of its own scaling.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The bounds are zero-based, because the view's own coordinates start at 0,0 whatever its
		// position in the parent.
		this.viewLeft = 0;
		this.viewTop = 0;
		this.viewRight = right - left;
		this.viewBottom = bottom - top;
		Bitmap bitmap = this.bitmapDisplayed.getBitmap();
		if (bitmap != null) {
			fitBaseMatrix(bitmap);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Shows the bitmap fitted and centred, dropping any zoom or pan.
	 */
	public void setDisplayBitmap(final Bitmap bitmap) {
		setImageBitmap(bitmap);
		this.bitmapDisplayed.setBitmap(bitmap);
		this.baseMatrix.reset();
		// Before the first layout the width is 0, so the base stays identity until onLayout fits
		// it.
		if (bitmap != null && getWidth() > 0) {
			fitBaseMatrix(bitmap);
		}
		this.suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBaseMatrix(final Bitmap bitmap) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// Example: a 480×800 view and a 960×640 bitmap give scale min(0.5, 1.25) = 0.5, so the
		// bitmap is drawn 480×320 and shifted down (800 − 320) / 2 = 240.
		float scale = Math.min(viewWidth / width, viewHeight / height);
		this.baseMatrix.reset();
		this.baseMatrix.postScale(scale, scale);
		this.baseMatrix.postTranslate((viewWidth - width * scale) / 2F,
				(viewHeight - height * scale) / 2F);
	}

	private Matrix getImageViewMatrix() {
		this.displayMatrix.set(this.baseMatrix);
		// postConcat applies supp after base, so zoom centres and pans are in view coordinates.
		this.displayMatrix.postConcat(this.suppMatrix);
		return this.displayMatrix;
	}

	/**
	 * The user's zoom on top of the fitted size; 1.0 means not zoomed.
	 */
	protected float getScale() {
		// Reads only the x scale of supp, which equals the zoom while scaling stays uniform and
		// unrotated.
		this.suppMatrix.getValues(this.matrixValues);
		return this.matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, otherwise closes any gap at
	 * its edges.
	 */
	protected void center() {
		Bitmap bitmap = this.bitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0F, 0F, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		postTranslate(centerDelta(rect.left, rect.right, getWidth()),
				centerDelta(rect.top, rect.bottom, getHeight()));
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(final float start, final float end, final int viewSize) {
		// Example: an image spanning 100..400 in a 480 view is narrower than the view, so the
		// delta is (480 − 300) / 2 − 100 = −10 and the image moves to 90..390. An image spanning
		// 20..900 has a gap at its start, so it shifts by −20.
		if (end - start < viewSize) {
			return (viewSize - (end - start)) / 2F - start;
		}
		if (start > 0F) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0F;
	}

	protected void postTranslate(final float dx, final float dy) {
		this.suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(final float dx, final float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void zoomTo(final float scale, final float centerX, final float centerY) {
		// The new scale is relative to the current zoom: going from 2 to 3 posts a factor of 1.5.
		float deltaScale = scale / getScale();
		this.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center();
	}

	/**
	 * Zooms to scale around the given view point in steps over ZOOM_DURATION_MS.
	 */
	protected void startZoom(final float scale, final float centerX, final float centerY) {
		final float startScale = getScale();
		final long startTime = SystemClock.uptimeMillis();
		post(new Runnable() {
			public void run() {
				// Example: 150 ms in, done is 0.5, so the zoom is half-way from startScale to the
				// target. startScale is captured once, so each step is an absolute target and the
				// steps do not compound.
				float done = Math.min(1F, (SystemClock.uptimeMillis() - startTime) / ZOOM_DURATION_MS);
				zoomTo(startScale + (scale - startScale) * done, centerX, centerY);
				if (done < 1F) {
					// Reposts about every 10 ms; the last step has done = 1 and lands exactly on
					// the target scale.
					postDelayed(this, 10);
				}
			}
		});
	}
}
