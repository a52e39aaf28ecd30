/*
 * Clears the application cache on a background thread while the activity shows a cleaning dialog.
 * The activity's isCleaning flag is shared by all such tasks and lets only one run at a time. The
 * first task sets the flag. A second task started meanwhile fails at once with a wait message.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.image.ToastUtil;

final class CacheClearTask extends AsyncTask {
	private BaseSystemSettingActivity activity;

	private Exception error;
	private boolean rejected;
	
	CacheClearTask(BaseSystemSettingActivity activity) {
		this.activity = activity;
	}

	private Boolean clearCache() {
		if (this.activity.isCleaning) {
			rejected = true;
			this.error = new Exception("正在载入,请稍候...");
			return false;
		}
		this.activity.isCleaning = true;
		try {
			((MainApplication) this.activity.getApplication()).clearCache();
			return true;
		} catch (Exception ex) {
			this.error = ex;
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return clearCache();
	}

	@Override
	protected final void onCancelled() {
		this.activity.dismissCleaningDialog();
		// A rejected task never set isCleaning, so it must not clear it here or in onPostExecute,
		// or the running clear would lose its guard.
		if (!rejected)
			this.activity.isCleaning = false;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if ((Boolean) result) {
			ToastUtil.show(this.activity.getBaseContext(), "缓存己清除");
		} else {
			ToastUtil.show(this.activity.getBaseContext(), this.error);
		}
		this.activity.dismissCleaningDialog();
		if (!rejected)
			this.activity.isCleaning = false;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.showCleaningDialog();
	}
}
