/*
 * Toast.makeText needs a thread with a Looper, so callers on worker threads post to the UI thread
 * first, as AuthCallback does. The named variants all come down to the two show methods.
 */
package com.brametra.haoke.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for texts and for the exceptions a task ended with.
 */
public final class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the exception's message, which the tasks and ApiException word for the user; one
	 * without a message shows the network hint. A null exception shows nothing.
	 */
	public static void show(Context context, Exception e) {
		if (e == null) {
			return;
		}
		// A null or empty message shows the network hint instead.
		show(context, TextUtils.isEmpty(e.getMessage()) ? "请检查网络连接" : e.getMessage());
	}

	public static void showError(Context context, Exception e) {
		show(context, e);
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}
}
