/*
 * Searches restaurants, either near the current location (mode 1) or by the typed keywords (mode
 * 2), on a background thread. The results go into the activity's venues field and are shown in
 * onPostExecute. Mode 1 falls back to a cell-tower fix when the app has no location. showSearching
 * runs before the work, and hideSearching runs after it succeeds, fails or is cancelled.
 */
package com.brametra.haoke;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.brametra.haoke.exceptions.LocationUnavailableException;
import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.location.CellTowerLocator;

/**
 * 搜索餐厅
 */
final class VenueSearchTask extends AsyncTask<Object, Void, Boolean>
{
	/**
	 * 存储异常
	 */
	private Exception error;

	/**
	 * 窗口
	 */
	private BaseShareFindVenuebyNameActivity activity;
	
	/**
	 * 模式
	 * 1 搜索附近的场所
	 * 2 搜索场所
	 */
	private int mode;

	/**
	 * 构造函数
	 * @param activity 窗口
	 * @param mode 模式
	 */
	public VenueSearchTask(final BaseShareFindVenuebyNameActivity activity, int mode)
	{
		this.activity = activity;
		this.mode = mode;
	}

	/**
	 * 检索
	 * @return true 成功, false 失败
	 */
	private Boolean searchVenues()
	{
		// When mode 1 has no stored location, it tries a cell-tower fix and stores it in the app.
		// Any failure is only printed, and the null check below then reports it.
		if (mode == 1)
		{
			activity.location = activity.app.getLocation();
			if (activity.location == null)
			{
				try
				{
					Location location = CellTowerLocator.locateByCellTower(activity);
					activity.app.updateLocation(location);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		try
		{
			switch (mode)
			{
				case 1:
					// Read again after the fallback, because updateLocation may have set a
					// location.
					activity.location = activity.app.getLocation();
					if (activity.location == null)
					{
						// Without a location, the task fails with LocationUnavailableException,
						// and onPostExecute shows this error.
						error = new LocationUnavailableException();
						return false;
					}
					// Calls the nearby search with 0 and 20 as its last two arguments.
					activity.venues = activity.app.getSession().searchNearbyVenuesPaged(activity.location.getLatitude(), activity.location.getLongitude(), 0, 20);
					break;
				case 2:
					String keywords = activity.keywordsEdit.getText().toString();
					// With empty keywords, venues is left unchanged and the method still returns
					// true, so onPostExecute shows the previous venues again.
					if (keywords != null && keywords.length() > 0)
					{
						activity.location = activity.app.getLocation();
						// Without a location, the name search is sent with 0 for both latitude and
						// longitude.
						double latitude = 0;
						double longitude = 0;
						if (activity.location != null)
						{
							latitude = activity.location.getLatitude();
							longitude = activity.location.getLongitude();
						}
						activity.venues = activity.app.getSession().searchVenuesByName(keywords, latitude, longitude);
					}
					break;
				default:
					break;
			}

			// Reached in any mode other than 1 or 2 too, so such a mode counts as success with
			// venues unchanged.
			return true;
		}
		catch (final Exception e)
		{
			if (activity.debugEnabled) Log.d("TabShareFindVenuebyNameActivity", "Caught Exception logging in.", e);
			error = e;
			return false;
		}
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Boolean doInBackground(final Object... args)
	{
		return searchVenues();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled()
	{
		activity.hideSearching();
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Boolean success)
	{
		if (success.booleanValue())
		{
			// Sets the heading that matches the mode. Any other mode keeps the old heading, but
			// showVenues still runs.
			switch (mode)
			{
				case 1:
					activity.searchTips.setText("附近的餐厅");
					break;
				case 2:
					activity.searchTips.setText("搜索到的餐厅");
					break;
				default:
					break;
			}
			
			activity.showVenues(activity.venues);
		}
		else
		{
			ToastUtil.show(activity, error);
		}
		activity.hideSearching();
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{
		activity.showSearching();
	}
}
