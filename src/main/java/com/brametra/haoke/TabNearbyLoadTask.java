/*
 * Loads the nearby tab's data in the background: it waits for a location, then by mode fetches the
 * first page of items (1), venues (2), both (3), the next page of items (4) or the next page of
 * venues (5), storing each page in the activity's data manager. A page size of 10 is assumed, so a
 * shorter page marks its list as exhausted. Counters on the activity track how many items and
 * venues are loaded and serve as offsets for later pages. onPostExecute redraws the views for the
 * mode on success and chooses between an empty view, a no-more view or an error on failure.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brametra.haoke.exceptions.LocationUnavailableException;
import com.brametra.haoke.location.CellTowerLocator;
import com.brametra.haoke.types.TagList;
import com.brametra.haoke.image.ToastUtil;

public final class TabNearbyLoadTask extends AsyncTask {
	final TabNearbyActivity activity;
	private Exception error = null;
	private boolean ready = true;
	/**
	 * Extra wait, in ms, used only when the location is still missing after the fixed 2 s pause.
	 */
	private long delayMillis;
	private int mode;
	/**
	 * Set only when the busy check refused this task, so its callbacks leave busy alone.
	 */
	private boolean rejected;

	public TabNearbyLoadTask(TabNearbyActivity paramActivity, int paramInt,
			long paramLong) {
		this.activity = paramActivity;
		this.delayMillis = paramLong;
		this.mode = paramInt;
	}

	private Boolean performLoad() {
		// Only one load runs at a time. A second call fails with a "loading, please wait" error
		// while busy is set, and leaves busy to the load that holds it.
		if (this.activity.busy) {
			rejected = true;
			this.error = new Exception("正在载入,请稍候...");
			return false;
		}

		this.activity.busy = true;
		// Without a location the task sleeps 2 s, then delayMillis more if still missing, then
		// tries a cell-tower fix stored in the app; interruptions and lookup failures are only
		// printed.
		if (this.activity.location == null) {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if ((this.activity.location == null) && (this.delayMillis > 0L)) {
				if (activity.debugEnabled)
					Log.d("TabNearbyActivity", "wait for " + this.delayMillis);
				try {
					Thread.sleep(this.delayMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (activity.location == null) {
			try {
				Location localLocation = CellTowerLocator.locateByCellTower(activity);
				activity.app.updateLocation(localLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// Falls back to the app's location; still null gives LocationUnavailableException,
			// which onPostExecute answers with a location-settings dialog unless an earlier branch
			// there applies.
			if (activity.location == null) {
				activity.location = activity.app.getLocation();
			}
			if (activity.location == null) {
				error = new LocationUnavailableException();
				return false;
			}

			if (activity.debugEnabled)
				Log.d("TabNearbyActivity", activity.location.toString());
			if (activity.debugEnabled)
				Log.d("TabNearbyActivity", "get checkins and venues");
			if (mode == 1 || mode == 3) {
				TagList tagsList = activity.app
						.getSession()
						.getNearbyItemsAlias(activity.location.getLatitude(),
								activity.location.getLongitude(), 0);
				// No items: pageLimit 0 with mode 1 lets onPostExecute show the empty layout.
				if (tagsList == null || tagsList.isEmpty()) {
					error = new Exception("附近没有美食");
					TabNearbyActivity.resetPage(activity);
					activity.pageLimit = 0;
					return false;
				}
				
				// A page under 10, say 7, is the last, so moreLoaded stops further mode-4 loads; a
				// full page sets pageLimit to 10.
				if (tagsList.size() < 10) {
					TabNearbyActivity.resetPage(activity);
					activity.pageLimit = 0;
					activity.moreLoaded = true;
				}else{
					activity.pageLimit = 10;
					TabNearbyActivity.resetPage(activity);
				}
				
				// pendingCount counts loaded items and is the offset for the next mode-4 request.
				activity.pendingCount += tagsList.size();
				activity.dataManager.setSearchResults(tagsList);
			}
			
			if (mode == 2 || mode == 3) {
				TagList localPageableList2 = activity.app.getSession().searchNearbyVenues(activity.location.getLatitude(), activity.location.getLongitude(), 0);
				if (localPageableList2 == null || localPageableList2.isEmpty()) {
					activity.noMoreVenues = true;
					error = new Exception("附近没有餐厅");
					return false;
				} else {
					if (localPageableList2.size() < 10) {
						activity.noMoreVenues = true;
					} 
					
					// loadedCount plays the same role for venues and mode 5.
					activity.loadedCount += localPageableList2.size();
					activity.dataManager.setNearbyVenues(localPageableList2);
				}
			}
			
			if (mode == 4) {
				TagList localPageableList3 = activity.app.getSession().getNearbyItemsAlias(activity.location.getLatitude(), activity.location.getLongitude(), activity.pendingCount);
				// Only null, not an empty list, counts as no more items here; pageLimit drops to
				// the page before currentPage, and locationReady makes onPostExecute show the
				// no-more view.
				if (localPageableList3 == null) {
					if (activity.debugEnabled)
						Log.d("TabNearbyActivity", "no more");
					activity.moreLoaded = true;
					activity.pageLimit = activity.currentPage;
					activity.locationReady = true;
					if (activity.pageLimit > 0)
						activity.pageLimit = (-1 + activity.pageLimit);
					error = new Exception("您的附近没有更多美食");
					return false;
				}
				if (localPageableList3.size() < 10) {
					activity.moreLoaded = true;
					activity.pageLimit = activity.currentPage;
				}
				activity.pendingCount += localPageableList3.size();
				activity.dataManager.addSearchResults(localPageableList3);
			} 
			
			// The venue cache is cleared before the request, so a failed mode-5 load leaves it
			// null.
			if (mode == 5) {
				activity.dataManager.setCachedVenues(null);
			}
			
			if (mode == 5){
				TagList tagsList = activity.app.getSession().searchNearbyVenues(activity.location.getLatitude(), activity.location.getLongitude(), activity.loadedCount);
				if (tagsList == null || tagsList.isEmpty()) {
					activity.noMoreVenues = true;
					error = new Exception("己经到底了");
					return false;
				}
				
				if (tagsList.size() < 10)
					activity.noMoreVenues = true;
				activity.loadedCount += tagsList.size();
				activity.dataManager.setCachedVenues(tagsList);
				activity.dataManager.addNearbyVenues(tagsList);
			}
						
		} catch (Exception e) {
			this.error = e;
			return false;
		}

		return true;
	}

	public final Object doInBackground(Object[] paramArrayOfObjects) {
		return performLoad();
	}

	protected final void onCancelled() {
		TabNearbyActivity.hideLoading(activity);
		if (!rejected)
			activity.busy = false;
	}

	public final void onPostExecute(Object paramObject) {
		if (((Boolean) paramObject).booleanValue()) {
			if ((mode == 1 || mode == 3)
					&& (activity.dataManager.getSearchResults() != null)) {
				activity.productLoaded = true;
				activity.emptyLayout.setVisibility(View.GONE);
				activity.initCoverFlow();
			}
			if (mode == 4)
				activity.refreshCoverFlow();
			if ((mode == 2 || mode == 3)
					&& (activity.dataManager.getNearbyVenues() != null))
				activity.fillVenueList();
			if (mode == 5)
				activity.fillMoreVenueList();

		} else {
			// Failures are routed in order: mode 1 with no pages shows the empty layout, then
			// locationReady shows the no-more view, otherwise the error is toasted, after a
			// settings dialog when the location was unavailable.
			if ((mode == 1) && (activity.pageLimit == 0))
				activity.emptyLayout.setVisibility(View.VISIBLE);
			else if (activity.locationReady)
				activity.flipperView.showNoMore();
			else {
				if ((error instanceof LocationUnavailableException)) {
					if (activity.debugEnabled)
						Log.d("TabNearbyActivity", "no location");
					AlertDialog.Builder localBuilder = new AlertDialog.Builder(
							activity);
					localBuilder.setTitle("我的位置");
					localBuilder.setMessage("您的位置未开启，请设置您的位置\n设置后请尝试手动刷新。");
					localBuilder.setPositiveButton("设置",
							new LocationSettingsListener(this));
					localBuilder.setNegativeButton("取消",
							new DismissDialogListener(this));
					localBuilder.create().show();
				}
				ToastUtil.showError(activity, error);
			}
		}
		// busy is cleared after every result and on cancel, except by a rejected task, so a new
		// load can start once the running one ends.
		TabNearbyActivity.hideLoading(activity);
		if (!rejected)
			activity.busy = false;
	}

	public final void onPreExecute() {
		TabNearbyActivity.showLoading(activity);
	}
}
