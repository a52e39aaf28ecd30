/*
 * Lays out adapter rows as plain vertical children, so a list can sit inside a ScrollView at its
 * full height. The adapter is read once per setAdapter call, and later changes to it are not seen.
 */
package com.brametra.haoke.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A list that does not scroll by itself, for use inside a ScrollView: setAdapter adds one child
 * per adapter row, in order, after the rows already shown. Call removeAllViews first to replace
 * them.
 */
public class LinearLayoutForListView extends LinearLayout {
	private View.OnClickListener itemClickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Set before setAdapter: each row gets it, and it receives the row view. */
	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setAdapter(Adapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = adapter.getView(i, null, this);
			if (itemClickListener != null) {
				row.setOnClickListener(itemClickListener);
			}
			addView(row);
		}
	}
}
