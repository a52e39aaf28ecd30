/*
 * Full-screen crop activity. onCreate reads the source and save paths and the crop options from
 * the Intent extras, loads the source bitmap, attaches the discard, rotate and save buttons, and
 * starts a CropTask behind a progress dialog. CropImageView reads the cropping and saving flags
 * and sets highlightView when the user commits a box. onSaveClicked turns that box into the output
 * bitmap and either returns it inline in the result Intent or hands it to a SaveBitmapTask.
 * saveOutput writes a bitmap to saveUri, recycles it and finishes.
 */
package com.brametra.haoke.util.cropimage;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brametra.haoke.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage extends MonitoredActivity {
	int aspectX;
	int aspectY;
	ContentResolver contentResolver;
	/**
	 * While true, CropImageView treats touches as choosing among boxes, and it clears this flag
	 * when a lift commits a focused box.
	 */
	boolean cropping;
	boolean faceDetect;
	private String imagePath;
	IImageList loader;
	Bitmap.CompressFormat outputFormat;
	int outputX;
	int outputY;
	/**
	 * Set once a save starts; from then on onSaveClicked returns at once and CropImageView ignores
	 * touches.
	 */
	boolean saving;
	boolean scale;
	boolean scaleUpIfNeeded;
	private String savePath;
	CropImageView imageView;
	HighlightView highlightView;
	boolean circleCrop = false;
	Uri saveUri = null;
	final Handler mainHandler;
	Runnable runnable;
	Bitmap sourceBitmap;

	private final WeakKeySet monitor;

	public CropImage() {
		this.outputFormat = Bitmap.CompressFormat.JPEG;
		this.aspectX = 0;
		this.aspectY = 0;
		this.scaleUpIfNeeded = true;
		this.faceDetect = true;
		this.saveUri = null;
		this.circleCrop = false;
		this.mainHandler = new Handler();
		this.cropping = false;
		this.saving = false;
		this.monitor = new WeakKeySet();
		this.runnable = new FaceDetectTask(this);
	}

	/**
	 * Computes available blocks times block size in float, so large values don't overflow int,
	 * then divides by 400000 and truncates. For example, 1,000,000 blocks of 4096 bytes give
	 * 10240. Returns -2 if reading the stats throws.
	 */
	private static int getFreeSpaceMb() {
		int freeSpacePercent = -2;
		try {
			String path = Environment.getExternalStorageDirectory()
					.toString();
			StatFs stat = new StatFs(path);
			float freeSpaceMb = ((float) stat.getAvailableBlocks() * stat.getBlockSize()) / 400000;
			freeSpacePercent = (int) freeSpaceMb;
		} catch (Exception e) {
		}
		return freeSpacePercent;
	}

	/**
	 * Opens the path as a file Uri through contentResolver, so onCreate must set that field first.
	 * A missing file or undecodable data gives null, and the stream is closed even if decoding
	 * throws.
	 */
	private Bitmap loadBitmap(final String path) {
		Uri uri = pathToUri(path);
		Bitmap bm = null;
		try {
			InputStream in = this.contentResolver.openInputStream(uri);
			try {
				bm = BitmapFactory.decodeStream(in);
			} finally {
				TaskUtils.closeSilently(in);
			}
		} catch (FileNotFoundException ex) {
		}
		return bm;
	}

	private static Uri pathToUri(final String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * 把裁剪结果写入 saveUri，然后关闭页面。
	 */
	static void saveOutput(final CropImage image, final Bitmap bitmap) {
		// With no saveUri, or when the file cannot be written, no result is set, so the caller gets
		// the default cancelled result. The bitmap is recycled and the activity finished in either
		// case.
		if (image.saveUri != null) {
			OutputStream out = null;
			boolean saved = false;
			try {
				out = image.contentResolver.openOutputStream(image.saveUri);
				if (out != null) {
					saved = bitmap.compress(image.outputFormat, 75, out);
				}
			} catch (IOException ex) {
			} finally {
				TaskUtils.closeSilently(out);
			}
			if (saved) {
				Bundle extras = new Bundle();
				image.setResult(RESULT_OK,
						new Intent(image.saveUri.toString()).putExtras(extras));
			}
		}
		bitmap.recycle();
		image.finish();
	}

	/**
	 * Builds the output in stages: copy the highlight's crop rectangle out of sourceBitmap at 1:1,
	 * clear everything outside a circle for circle crops, then fit the result to outputX by
	 * outputY when both are non-zero.
	 */
	static void onSaveClicked(final CropImage image) {
		Matrix matrix = null;
		if (image.saving || image.highlightView == null) {
			return;
		}
		image.saving = true;
		Rect srcRect = image.highlightView.getCropRect();
		int width = srcRect.width();
		int height = srcRect.height();
		// Circle crops need an alpha channel for the cleared corners; RGB_565 has none.
		Bitmap croppedImage = Bitmap.createBitmap(width, height,
				image.circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(image.sourceBitmap, srcRect, dstRect, null);
		if (image.circleCrop) {
			// 把圆以外的部分清成透明
			Canvas circleCanvas = new Canvas(croppedImage);
			Path path = new Path();
			path.addCircle(width / 2.0F, height / 2.0F, width / 2.0F, Path.Direction.CW);
			// DIFFERENCE limits drawing to the area outside the circle, so the CLEAR fill makes
			// only the corners transparent.
			circleCanvas.clipPath(path, Region.Op.DIFFERENCE);
			circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		if (image.outputX != 0 && image.outputY != 0) {
			if (image.scale) {
				Matrix scaler = new Matrix();
				int targetWidth = image.outputX;
				int targetHeight = image.outputY;
				boolean scaleUp = image.scaleUpIfNeeded;
				int deltaX = croppedImage.getWidth() - targetWidth;
				int deltaY = croppedImage.getHeight() - targetHeight;
				Bitmap scaled;
				// Without scaling up, a crop smaller than the target on either side is not
				// resized. It is centered on a transparent target-sized bitmap instead, and any
				// larger side is cut. Example: crop 100x300 with target 200x200 gives deltaX -100
				// and deltaY 100, so src is (0,50)-(100,250) drawn at dstX 50, dstY 0.
				if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
					// 不放大：把图片居中放到目标大小的画布上
					scaled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
					Canvas scaledCanvas = new Canvas(scaled);
					int deltaXHalf = Math.max(0, deltaX / 2);
					int deltaYHalf = Math.max(0, deltaY / 2);
					Rect src = new Rect(deltaXHalf, deltaYHalf,
							Math.min(targetWidth, croppedImage.getWidth()) + deltaXHalf,
							Math.min(targetHeight, croppedImage.getHeight()) + deltaYHalf);
					int dstX = (targetWidth - src.width()) / 2;
					int dstY = (targetHeight - src.height()) / 2;
					scaledCanvas.drawBitmap(croppedImage, src,
							new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY), null);
				} else {
					float bitmapWidth = croppedImage.getWidth();
					float bitmapHeight = croppedImage.getHeight();
					// Scales by height when the crop is relatively wider than the target, and by
					// width otherwise, so the result covers the target and the excess is cut
					// centrally below. A ratio between 0.9 and 1.0 skips resizing. Example: crop
					// 400x200 with target 100x100 gives ratio 0.5, hence 200x100, offsetX 100, and
					// a window starting at x 50.
					if (bitmapWidth / bitmapHeight > (float) targetWidth / targetHeight) {
						float ratio = targetHeight / bitmapHeight;
						if (ratio < 0.9F || ratio > 1.0F) {
							scaler.setScale(ratio, ratio);
							matrix = scaler;
						}
					} else {
						float ratio = targetWidth / bitmapWidth;
						if (ratio < 0.9F || ratio > 1.0F) {
							scaler.setScale(ratio, ratio);
							matrix = scaler;
						}
					}
					Bitmap resized;
					if (matrix != null) {
						resized = Bitmap.createBitmap(croppedImage, 0, 0, croppedImage.getWidth(),
								croppedImage.getHeight(), matrix, true);
					} else {
						resized = croppedImage;
					}
					int offsetX = Math.max(0, resized.getWidth() - targetWidth);
					int offsetY = Math.max(0, resized.getHeight() - targetHeight);
					scaled = Bitmap.createBitmap(resized, offsetX / 2, offsetY / 2, targetWidth, targetHeight);
					if (resized != croppedImage) {
						resized.recycle();
					}
				}
				// createBitmap can hand back its source, so the crop is recycled only when a
				// different bitmap replaced it.
				if (croppedImage != scaled) {
					croppedImage.recycle();
					croppedImage = scaled;
				} else {
					croppedImage = scaled;
				}
			} else {
				// Without scale, draws straight from sourceBitmap into an outputX by outputY
				// bitmap. Each rectangle is inset toward the other's size, so a larger crop is
				// center-cut and a smaller one is centered. Example: crop 300x200 with output
				// 100x100 gives dx 100 and dy 50, leaving the central 100x100.
				Bitmap output = Bitmap.createBitmap(image.outputX, image.outputY, Bitmap.Config.RGB_565);
				Canvas outputCanvas = new Canvas(output);
				Rect src = image.highlightView.getCropRect();
				Rect dst = new Rect(0, 0, image.outputX, image.outputY);
				int dx = (src.width() - dst.width()) / 2;
				int dy = (src.height() - dst.height()) / 2;
				src.inset(Math.max(0, dx), Math.max(0, dy));
				dst.inset(Math.max(0, -dx), Math.max(0, -dy));
				outputCanvas.drawBitmap(image.sourceBitmap, src, dst, null);
				croppedImage.recycle();
				croppedImage = output;
			}
		}
		Bundle extra = image.getIntent().getExtras();
		// When the caller passed a data parcelable or set return-data, the bitmap goes back inside
		// the result Intent with action inline-data. Otherwise it is saved in the background.
		if (extra != null && (extra.getParcelable("data") != null || extra.getBoolean("return-data"))) {
			Bundle result = new Bundle();
			result.putParcelable("data", croppedImage);
			image.setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(result));
			image.finish();
		} else {
			TaskUtils.runWithProgress(image, "正在保存图片",
					new SaveBitmapTask(image, croppedImage), image.mainHandler);
		}
	}

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.contentResolver = getContentResolver();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);
		this.imageView = ((CropImageView) findViewById(R.id.image));
		int storage = getFreeSpaceMb();
		
		String warning = null;

		// -1 selects a card-state message; any other value at or below zero, including the -2 from
		// a failed read, gives the low-space warning.
		if (storage == -1) {
			if (Environment.getExternalStorageState() == Environment.MEDIA_CHECKING)
				warning = "正在准备存储卡";
			else
				warning = "没有存储卡";
		} else if (storage <= 0) {
			warning = "没有足够的存储空间";
		}
		if (warning != null)
			Toast.makeText(this, warning, 5000).show();

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// Any non-null circleCrop string turns on circle mode with a 1:1 box, and the aspectX
			// and aspectY extras are then ignored.
			if (extra.getString("circleCrop") != null) {
				this.circleCrop = true;
				this.aspectX = 1;
				this.aspectY = 1;
			} else {
				this.aspectX = extra.getInt("aspectX");
				this.aspectY = extra.getInt("aspectY");
			}
			this.imagePath = extra.getString("image-path");
			this.savePath = extra.getString("save-path");
			if (TextUtils.isEmpty(savePath))
				savePath = imagePath;
			this.saveUri = pathToUri(savePath);
			this.sourceBitmap = loadBitmap(imagePath);
			// A missing outputX or outputY reads as 0, which skips the fitting step on save;
			// scale, scaleUpIfNeeded and face default to true.
			this.outputX = extra.getInt("outputX");
			this.outputY = extra.getInt("outputY");
			this.scale = extra.getBoolean("scale", true);
			this.scaleUpIfNeeded = extra.getBoolean("scaleUpIfNeeded", true);
			this.faceDetect = extra.getBoolean("face", true);
		}
		if (sourceBitmap == null) {
			finish();
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		findViewById(R.id.discard).setOnClickListener(
				new DiscardListener(this));
		findViewById(R.id.turnleft).setOnClickListener(
				new RotateLeftListener(this));
		findViewById(R.id.turnright).setOnClickListener(
				new RotateRightListener(this));
		findViewById(R.id.save).setOnClickListener(new SaveListener(this));
		startCropTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MonitorHub.getInstance().removeMonitor(this.monitor);
	}
	
    final void startCropTask() {
        if (isFinishing()) {
            return;
        }
        imageView.highlights.clear();
        imageView.setDisplayBitmap(sourceBitmap);
        final CropTask task = new CropTask(this);
        TaskUtils.runWithProgress(this, "请稍等…", task, mainHandler);
    }
}
