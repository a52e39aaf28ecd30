/*
 * Background loader for the events tab, where mode picks the query: 0 fetches one event record,
 * and 1, 2 and 3 fetch a top-events list over the last 7 days, the last 30 days, or from time 0 up
 * to now. The worker thread stores the result in a field. onPostExecute then runs on the UI thread
 * and either fills the activity's views or ranking list and records rankType, or shows the caught
 * error.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.HuoDong;
import com.brametra.haoke.types.TagList;

import java.util.Calendar;

final class HuodongLoadTask extends AsyncTask {
	private TabHuodongActivity activity = null;
	private HuoDong huodong;
	private int mode;
	private Exception error;
	private TagList huodongList;

	public HuodongLoadTask(TabHuodongActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final void onPreExecute() {
	}

	private Boolean loadHuodong() {
		try {
			Calendar calendar = Calendar.getInstance();
			switch (mode) {
				case 0:
					huodong = activity.app.getSession().getEvents();
					break;
				case 1:
					Calendar calendar1 = Calendar.getInstance();
					// This steps back seven days.
					calendar1.add(Calendar.DATE, -7);
					// Both bounds are in seconds, as milliseconds divided by 1000, e.g.
					// 1700000000000 ms becomes 1700000000.
					huodongList = activity.app.getSession().getTopEvents(calendar1.getTimeInMillis() / 1000 , calendar.getTimeInMillis() / 1000);
					break;
				case 2:
					Calendar calendar2 = Calendar.getInstance();
					calendar2.add(Calendar.DATE, -30);
					huodongList = activity.app.getSession().getTopEvents(calendar2.getTimeInMillis() / 1000 , calendar.getTimeInMillis() / 1000);
					break;
				case 3:
					// A start of 0 sets no lower bound beyond the epoch itself.
					huodongList = activity.app.getSession().getTopEvents(0 , calendar.getTimeInMillis() / 1000);
					break;
			}
			// A mode outside 0 to 3 matches no case and still returns true, so both results stay
			// unset and onPostExecute does nothing.
			return true;
		} catch (Exception e) {
			error = e;
			return false;
		}
	}
	
	@Override
	protected final Object doInBackground(Object... paramVarArgs) {
		return loadHuodong();
	}
	
	@Override
	protected final void onPostExecute(Object paramObject) {
		if ((Boolean) paramObject) {
			switch (mode) {
				case 0:
					activity.showVenues(huodong.getOrganizer());
					activity.nameText.setText(huodong.getDescription());
					activity.contentText.setText(huodong.getStartTime());
					break;
				case 1:
					// rankType records which range the shown list came from.
					activity.rankType = 1;
					activity.showRanking(huodongList);
					break;
				case 2:
					activity.rankType = 2;
					activity.showRanking(huodongList);
					break;
				case 3:
					activity.rankType = 3;
					activity.showRanking(huodongList);
					break;
			}
		} else {
			ToastUtil.showError(activity.getBaseContext(), error);
		}
	}
}
