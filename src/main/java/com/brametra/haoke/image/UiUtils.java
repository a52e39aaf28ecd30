package com.brametra.haoke.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Utilities for dealing with the UI
 */
final public class UiUtils {

	/**
	 * Icon size in pixels (32dp) for the given display density.
	 */
	private static int iconSize(float density) {
		// For example, density 1.5 gives 48 pixels and density 2.0 gives 64.
		return (int) (32 * density + 0.5f);
	}

	/**
	 * Get pixels from dipesity
	 */
	public static int dipToPx(Context ctx, float dip) {
		final Resources res = ctx.getResources();
		final float scale = res.getDisplayMetrics().density;
		// Adding 0.5 rounds positive results, e.g. 11dp at density 1.5 is 16.5, which becomes 17.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Show a pick list dialog and return the dialog shown
	 */
	public static Dialog showListDialog(Context context, Dialog dialog, String title, CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		// A non-null dialog is shown again as it is, and title, items and listener are ignored.
		// Keep the returned dialog to reuse it.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			if (!TextUtils.isEmpty(title)) {
				builder.setTitle(title);
			}

			builder.setItems(items, listener);
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.show();

		return dialog;
	}

	/**
	 * Creates a 32dp Drawable from the given drawable resource, anchored at its bottom center.
	 */
	public static Drawable createIconDrawable(Context ctx, int resId) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

		final int width = iconSize(metrics.density);
		final int height = iconSize(metrics.density);

		Bitmap overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlayBitmap);
		Paint paint = new Paint();
		// resId must name a decodable bitmap resource; otherwise icon is null and icon.getWidth
		// throws.
		Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), resId);
		canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, width, height), paint);
		Drawable drawable = new BitmapDrawable(overlayBitmap);
		// Anchors the drawable at its bottom centre, e.g. a 48px icon gets bounds (-24, -48, 24,
		// 0).
		drawable.setBounds(-width / 2, -height, width / 2, 0);
		return drawable;
	}

	/**
	 * The positive button finishes the activity. The negative button only dismisses the dialog.
	 */
	public static void showExitConfirm(Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);

		builder.setTitle("您确定要退出吗?");
		builder.setPositiveButton("确定", new ExitConfirmListener(act));
		builder.setNegativeButton("取消", new CancelListener());
		builder.create().show();
	}
}
