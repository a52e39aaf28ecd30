/*
 * Runs a nearby tag query off the UI thread. onPreExecute shows the progress dialog,
 * doInBackground reads two map points, queries the session and stores the list in the activity's
 * itemsHolder, and onPostExecute redraws the pins and reports the count. The dialog is dismissed
 * both on completion and on cancel.
 */
package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.TagList;

/**
 * 在后台按地图中心点查询附近的标签，并在完成后刷新地图标记。
 */
public final class NearbySearchTask extends AsyncTask {
	private NearbyTagsMapActivity activity;
	/**
	 * Set only in the background step when the query throws, and read in onPostExecute to show the
	 * failure.
	 */
	private Exception error = null;

	public NearbySearchTask(NearbyTagsMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreExecute() {
		activity.showProgressDialog();
	};

	@Override
	public final Object doInBackground(Object... args) {
		return searchNearby();
	}

	private Boolean searchNearby() {
		// 获取地图中心点和屏幕上的参考点

		com.mapabc.mapapi.t geoPoint = activity.mapView.d();

		// This second point feeds only the debug log below.
		com.mapabc.mapapi.t geoPoint2 = activity.mapView.g()
				.a(200, 0);

		if (activity.debug)
			Log.d("NearbyTagsMapActivity",
					"geo p2:" + geoPoint2.b() / 1e6 + ","
							+ geoPoint2.a() / 1e6);

		if (activity.debug)
			Log.d("NearbyTagsMapActivity", "geo:" + geoPoint.b() / 1e6 + ","
					+ geoPoint.a() / 1e6);

		// 坐标以微度表示，需除以1e6
		try {
			// Dividing by 1e6 turns a stored value such as 39900000 into 39.9. If this call
			// throws, itemsHolder keeps its previous list.
			TagList itemGroup = activity.app.getSession().getNearbyItems(
					geoPoint.b() / 1e6, geoPoint.a() / 1e6, 0);

			activity.itemsHolder.setItem(itemGroup);

		} catch (Exception e) {
			error = e;
			return false;
		}

		return true;
	}

	@Override
	protected final void onCancelled() {
		activity.dismissProgressDialog();
	}

	@Override
	public final void onPostExecute(Object result) {
		if ((Boolean) result) {
			activity.refreshPins();
			// A null list and an empty list both give the no-results toast.
			if (activity.itemsHolder.getItem() == null
					|| activity.itemsHolder.getItem().isEmpty()) {
				ToastUtil.showToast(activity, "没有找到结果");
			} else {
				ToastUtil.showToast(activity, "找到 "
						+ activity.itemsHolder.getItem().size()
						+ " 结果");
			}
		} else {
			ToastUtil.showError(activity, error);
		}
		activity.dismissProgressDialog();
	}
}
