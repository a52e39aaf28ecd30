/*
 * Loads one page of a user's feed on a background thread and shows it on the UI thread. loadFeed
 * picks photos, check-ins or venue check-ins by feedLoader's type and calls the session with
 * feedLoader's keyword and the activity's lastTime. It then stores the list in feedLoader, and
 * onPostExecute shows it and enables the more button. The activity's isLoading flag lets only one
 * load run at a time.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.types.TagList;

final class UserFeedLoadTask extends AsyncTask
{
	private Exception error;
	private int mode;
	private BaseUserFeedListActivity activity;

	public UserFeedLoadTask(BaseUserFeedListActivity activity)
	{
		this.mode = 1;
		this.activity = activity;
	}

	private Boolean loadFeed()
	{
		Boolean bool;
		// A task started while another runs fails at once, with a wait message in error.
		if (this.activity.isLoading)
		{
			this.error = new Exception("正在载入,请稍候...");
			bool = Boolean.valueOf(false);
		}
		else
		{
			this.activity.isLoading = true;
			try
			{
				TagList localTagList = null;
				switch (this.mode)
				{
				case 1:
					switch (this.activity.feedLoader.getType())
					{
					case 0:
						localTagList = this.activity.app.getSession().getPhotos(this.activity.feedLoader.getKeyword(), this.activity.lastTime);
						break;
					case 1:
						localTagList = this.activity.app.getSession().getCheckins(this.activity.feedLoader.getKeyword(), this.activity.lastTime);
						break;
					case 2:
						localTagList = this.activity.app.getSession().getVenueCheckins(this.activity.feedLoader.getKeyword(), this.activity.lastTime);
						break;
					default:
						break;
					}
					// An unknown type also leaves the list null and fails here with an
					// empty-result message.
					if (localTagList == null)
					{
						this.error = new Exception("结果为空");
						return Boolean.valueOf(false);
					}
					this.activity.feedLoader.setItems(localTagList);
					break;
				default:
					break;
				}
				bool = Boolean.valueOf(true);
			}
			catch (Exception localException)
			{
				this.error = localException;
				bool = Boolean.valueOf(false);
			}
		}
		return bool;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadFeed();
	}

	protected final void onCancelled()
	{
		// A cancelled task still frees the flag so the next load can start.
		this.activity.isLoading = false;
	}

	protected final void onPostExecute(Object paramObject)
	{
		Boolean bool = (Boolean)paramObject;
		if (bool.booleanValue())
		{
			switch (this.mode)
			{
			case 1:
				this.activity.showCheckins();
				this.activity.getMoreButton.setEnabled(true);
				break;
			default:
				break;
			}
		}
		this.activity.isLoading = false;
	}

	protected final void onPreExecute()
	{
	}
}
