/*
 * Each item is made per row and bound by ItemAdapter.getView into a freshly inflated row. bind
 * looks up the view, settles its visibility, fills the value according to the view's class, then
 * attaches the listener. An item whose view is absent from the row does nothing.
 */
package com.brametra.haoke.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One value for one view of a list row, found by its id. A String goes to a TextView as text, and
 * an empty or null String hides the view, whatever its type (an icon, a count, a whole layout).
 * An int goes to an ImageView as a drawable and to a TextView as a number in text. The form with a
 * boolean also sets the view VISIBLE or GONE, and an optional click listener is set on the view.
 */
public class ViewItem {
	private final int viewId;
	private final Object value;
	/** null leaves the visibility to the layout and the value */
	private final Boolean visible;
	private View.OnClickListener clickListener;

	public ViewItem(int viewId, String text) {
		this.viewId = viewId;
		this.value = text;
		this.visible = null;
	}

	public ViewItem(int viewId, int value) {
		this(viewId, Integer.valueOf(value));
	}

	public ViewItem(int viewId, Integer value) {
		this.viewId = viewId;
		this.value = value;
		this.visible = null;
	}

	public ViewItem(int viewId, String text, boolean visible) {
		this.viewId = viewId;
		this.value = text;
		this.visible = Boolean.valueOf(visible);
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Binds the value to its view in row. A view that the row layout hides is filled only when
	 * showHidden is set or this item gives the visibility itself; otherwise it is left as it is.
	 */
	void bind(View row, boolean showHidden) {
		View view = row.findViewById(viewId);
		// An id missing from the row layout is ignored, listener included.
		if (view == null) {
			return;
		}
		if (visible != null) {
			view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
		} else if (!showHidden && view.getVisibility() != View.VISIBLE) {
			// E.g. a view that the layout makes GONE, with no visibility given and showHidden
			// false, keeps its layout content and gets no listener.
			return;
		}
		if (value instanceof Integer) {
			int number = ((Integer) value).intValue();
			// The target view's class tells a drawable id from a plain number.
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(number);
			} else if (view instanceof TextView) {
				((TextView) view).setText(String.valueOf(number));
			}
		} else {
			// Also reached with a null Integer, since (String) null is allowed, so that item hides
			// its view.
			String text = (String) value;
			if (view instanceof TextView) {
				((TextView) view).setText(text);
			}
			// An explicit visibility wins: with a boolean given, empty text keeps the view as set
			// above.
			if (TextUtils.isEmpty(text) && visible == null) {
				view.setVisibility(View.GONE);
			}
		}
		if (clickListener != null) {
			view.setOnClickListener(clickListener);
		}
	}
}
