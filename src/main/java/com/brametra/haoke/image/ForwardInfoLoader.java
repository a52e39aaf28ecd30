/*
 * Runs as an AsyncTask started with no params. doInBackground asks the application's Session for
 * the forwarded record and builds the summary text off the UI thread. onPostExecute then runs on
 * the UI thread and either replaces the container's children with one TextView of that text or
 * hides the container.
 */
package com.brametra.haoke.image;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.haoke.MainApplication;
import com.brametra.haoke.api.Session;
import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.Venue;

/**
 * Loads what a checkin forwards (type 1 a checkin, 2 a venue, 3 an item) and shows a one-line
 * summary of it in the given layout, which the caller has made visible. When nothing can be
 * loaded the layout is hidden again.
 */
public final class ForwardInfoLoader extends AsyncTask {
	private final Activity activity;
	private final LinearLayout container;
	private final String forwardType;
	private final String forwardId;

	public ForwardInfoLoader(Activity activity, LinearLayout container, String forwardType, String forwardId) {
		this.activity = activity;
		this.container = container;
		this.forwardType = forwardType;
		this.forwardId = forwardId;
	}

	/**
	 * The summary text, or null when the type is unknown or the load failed.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		try {
			Session api = ((MainApplication) activity.getApplication()).getSession();
			// A type that is missing or not a number parses as 0 and takes the default branch.
			switch (NumberUtils.parseType(forwardType)) {
			case 1: {
				// uname, text, tags (product) and vname, e.g. "小王: 真好吃 红烧肉 @ 老饭店"
				Checkin checkin = api.getCheckin(forwardId);
				return join(checkin.getDistrict(), ": ",
						join(join(checkin.getIcon(), " ", checkin.getPlace()), " @ ", checkin.getCreateTime()));
			}
			case 2: {
				// name, e.g. "@ 老饭店"
				Venue venue = api.getVenue(forwardId);
				// The first part is never empty, so a venue with no text still gives "@".
				return join("@", " ", venue.getAddress());
			}
			case 3: {
				// tags (product) and vname, e.g. "红烧肉 @ 老饭店"
				Item item = api.getItem(forwardId);
				return join(item.getRating(), " @ ", item.getStatus());
			}
			default:
				return null;
			}
		} catch (Exception e) {
			// Any load or network error, a null record included, ends as null and so hides the
			// layout.
			return null;
		}
	}

	/**
	 * Joins two parts, dropping the separator when either is empty: ("a", " @ ", "") gives "a",
	 * ("", " @ ", "b") gives "b", and two empty parts give "". A null part counts as empty.
	 */
	private static String join(String first, String separator, String second) {
		if (TextUtils.isEmpty(first)) {
			return TextUtils.isEmpty(second) ? "" : second;
		}
		return TextUtils.isEmpty(second) ? first : first + separator + second;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result == null) {
			container.setVisibility(View.GONE);
			return;
		}
		TextView summary = new TextView(activity);
		summary.setText((String) result);
		// Clears whatever the layout held before, so a reused container shows only this summary.
		container.removeAllViews();
		container.addView(summary);
	}
}
