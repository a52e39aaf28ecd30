/*
 * Backs a list whose rows are Lists of ViewItem. getView inflates rowLayoutId for a row and lets
 * each of its ViewItems fill its own view, passing showHidden along. setItems and setData only
 * replace the rows and do not call notifyDataSetChanged.
 */
package com.brametra.haoke.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of ViewItems, each shown by inflating the same row layout and binding its items.
 */
public class ItemAdapter extends BaseAdapter {
	private final Context context;
	private final int rowLayoutId;
	private List<?> items;

	/**
	 * Also fill the views that the row layout hides, such as the id holders that the row click
	 * listeners read back. Left false, those views stay as the layout has them.
	 */
	public boolean showHidden = false;

	public ItemAdapter(Context context, int rowLayoutId) {
		this.context = context;
		this.rowLayoutId = rowLayoutId;
	}

	/** Each row is a List of ViewItems; null leaves the adapter empty. */
	public void setItems(List<?> items) {
		this.items = items;
	}

	/** The same as setItems. */
	public void setData(List<?> rows) {
		setItems(rows);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws when no rows are set, but getCount is then 0, so a list never asks.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Always inflates a new row: convertView is not reused. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(rowLayoutId, parent, false);
		// A row that is not a List, or an element that is not a ViewItem, throws
		// ClassCastException.
		for (Object item : (List<?>) items.get(position)) {
			((ViewItem) item).bind(row, showHidden);
		}
		return row;
	}
}
