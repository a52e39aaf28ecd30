/*
 * Works in two phases that share the faces list. findFaces runs on a background thread: it draws
 * sourceBitmap into a small RGB_565 copy, runs android.media.FaceDetector on it, and stores one
 * square per face in source pixels. run then runs on the UI thread and turns each entry, or a
 * default box when none were found, into a HighlightView on imageView. findFaces must finish
 * before run starts; CropTask ensures this by posting run only after findFaces returns.
 */
package com.brametra.haoke.util.cropimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import java.util.ArrayList;

/**
 * Places the crop boxes on the UI thread: one around each face that findFaces found, otherwise
 * one centred box within 4/5 of the image. A single box is selected at once; with several the
 * user picks one (CropImage.cropping).
 */
class FaceDetectTask implements Runnable {
	/**
	 * FaceDetector takes its maximum face count when it is built, and the found array is sized to
	 * match.
	 */
	private static final int MAX_FACES = 3;
	// FaceDetector is slow on big bitmaps, so it works on a copy at most this wide.
	private static final float DETECT_WIDTH = 256F;

	private final CropImage image;
	// Face centres and sizes in source-bitmap pixels: x, y, width, height.
	private final ArrayList<float[]> faces = new ArrayList<float[]>();

	FaceDetectTask(final CropImage image) {
		this.image = image;
	}

	/**
	 * Runs on CropTask's thread; finds nothing unless faceDetect is set.
	 */
	void findFaces() {
		this.faces.clear();
		if (!this.image.faceDetect) {
			return;
		}
		Bitmap bitmap = this.image.sourceBitmap;
		// Example: a bitmap 1024 wide gives scale 0.25, and one 200 wide gives 1, so the copy is
		// never enlarged.
		float scale = Math.min(1F, DETECT_WIDTH / bitmap.getWidth());
		// FaceDetector needs RGB_565 and an even width.
		int width = Math.round(bitmap.getWidth() * scale) & ~1;
		// Example: a 300×200 bitmap gives scale about 0.853, a width of 256 after clearing the low
		// bit, and a height of round(170.7) = 171.
		int height = Math.round(bitmap.getHeight() * scale);
		Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(small);
		// Each axis is scaled separately because the width was rounded and made even, so the two
		// ratios can differ slightly.
		canvas.scale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		canvas.drawBitmap(bitmap, 0F, 0F, null);
		FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
		int count = new FaceDetector(width, height, MAX_FACES).findFaces(small, found);
		// The copy is recycled as soon as detection is done, so its pixel memory is freed at once.
		small.recycle();
		// Maps detector pixels back to source pixels: a source 1024 wide and a copy 256 wide give
		// 4.
		float toSource = (float) bitmap.getWidth() / width;
		for (int i = 0; i < count; i++) {
			PointF mid = new PointF();
			found[i].getMidPoint(mid);
			// A box four eye distances wide takes in the whole head.
			float size = found[i].eyesDistance() * 4F * toSource;
			this.faces.add(new float[] { mid.x * toSource, mid.y * toSource, size, size });
		}
	}

	public void run() {
		CropImageView view = this.image.imageView;
		Bitmap bitmap = this.image.sourceBitmap;
		Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Default box: a 1000×800 bitmap gives centre 500,400 and size 800×640. box may then cut
		// this to the requested aspect.
		if (this.faces.isEmpty()) {
			this.faces.add(new float[] { bitmap.getWidth() / 2F, bitmap.getHeight() / 2F,
					bitmap.getWidth() * 4F / 5F, bitmap.getHeight() * 4F / 5F });
		}
		// A fixed aspect applies only when both aspectX and aspectY are non-zero; the same test
		// shapes each box in box().
		boolean keepAspect = this.image.aspectX != 0 && this.image.aspectY != 0;
		for (float[] face : this.faces) {
			view.addHighlight(new HighlightView(view, view.getImageMatrix(), imageRect,
					box(face[0], face[1], face[2], face[3], imageRect), this.image.circleCrop,
					keepAspect));
		}
		// Counts every highlight on the view, including any added before this run. Only a lone box
		// is focused and becomes image.highlightView.
		if (view.highlights.size() == 1) {
			HighlightView hv = (HighlightView) view.highlights.get(0);
			hv.focused = true;
			this.image.highlightView = hv;
		} else {
			this.image.highlightView = null;
		}
		// With several boxes CropImage stays in the cropping state, with no box selected.
		this.image.cropping = view.highlights.size() > 1;
		view.invalidate();
	}

	/**
	 * A box of about width x height centred on cx,cy: cut to aspectX:aspectY when both are set,
	 * shrunk to fit the image, then moved inside it.
	 */
	private RectF box(final float cx, final float cy, float width, float height,
			final Rect imageRect) {
		if (this.image.aspectX != 0 && this.image.aspectY != 0) {
			float aspect = (float) this.image.aspectX / this.image.aspectY;
			// Example: aspect 1:1 and a 800×640 request: 1.25 > 1, so the width is cut to 640,
			// giving 640×640. The box is only ever cut, never widened.
			if (width / height > aspect) {
				width = height * aspect;
			} else {
				height = width / aspect;
			}
		}
		// Example: a 1200×1200 face box in a 1000×800 image gives shrink = min(1, 0.833, 0.667) =
		// 0.667, so the box becomes 800×800. Shrinking both sides by one factor keeps the aspect.
		float shrink = Math.min(1F, Math.min(imageRect.width() / width, imageRect.height() / height));
		width *= shrink;
		height *= shrink;
		RectF r = new RectF(cx - width / 2F, cy - height / 2F, cx + width / 2F, cy + height / 2F);
		// The first offset pushes the box right or down past the left and top edges, and the
		// second pulls it back from the right and bottom. Because the box now fits the image, it
		// ends fully inside: a left edge of -50 moves 50 to the right.
		r.offset(Math.max(0F, imageRect.left - r.left), Math.max(0F, imageRect.top - r.top));
		r.offset(Math.min(0F, imageRect.right - r.right), Math.min(0F, imageRect.bottom - r.bottom));
		return r;
	}
}
