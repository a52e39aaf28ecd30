/*
 * Runs one profile-setup step, chosen by mode, on a background thread and applies its result to
 * the guide screen on the UI thread. loadInBackground calls the session, puts lists on the
 * activity's fields or the session in result, and keeps any exception in error. onPostExecute then
 * either moves on to the next screen, fills a dialog, spinner or radio buttons, or shows error as
 * a toast. The activity's loading flag is shared by every task built for it, so only one step runs
 * at a time.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.ApiResponse;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.StatsRecord;

final class GuideTodoLoadTask extends AsyncTask
{
	private ApiResponse result;
	private Exception error;
	private GuideTodoUserInfoActivity activity;
	/**
	 * mode picks the step: 0 saves gender and city, 1 loads cities, 2 loads the chosen province's
	 * city info, 3 does no network work, and 4 fetches the session by token to read the gender.
	 */
	private int mode;
	/**
	 * Set when this task found another one already running.
	 */
	private boolean rejected;

	public GuideTodoLoadTask(GuideTodoUserInfoActivity paramGuideTodoUserInfoActivity, int paramInt)
	{
		this.activity = paramGuideTodoUserInfoActivity;
		this.mode = paramInt;
	}

	private Boolean loadInBackground()
	{
		Boolean localBoolean;
		// loading works as a busy flag: set while a task runs and cleared in onPostExecute, so
		// a concurrent task fails with a wait message (and leaves the flag to the running one).
		if (this.activity.loading)
		{
			this.rejected = true;
			this.error = new Exception("正在载入,请稍候...");
			localBoolean = Boolean.valueOf(false);
			return localBoolean;
		}
		this.activity.loading = true;
		try
		{
			switch (this.mode)
			{
			case 0:
			{
				SimpleResponse localSimpleResponse;
				// With neither gender nor city filled in, nothing is sent and the step fails with
				// error left null.
				if (TextUtils.isEmpty(this.activity.defaultGender) && TextUtils.isEmpty(this.activity.cityName))
					localSimpleResponse = null;
				else
					localSimpleResponse = this.activity.app.getSession().editProfile(null, this.activity.defaultGender, this.activity.cityName, null);
				// Only a response whose status is exactly "ok" counts as success; a null response
				// counts as failure.
				if ((localSimpleResponse != null) && (localSimpleResponse.getStatus().equals("ok")))
					return Boolean.valueOf(true);
				return Boolean.valueOf(false);
			}
			case 1:
				this.activity.locationList = this.activity.app.getSession().getCities();
				break;
			case 2:
				this.activity.secondaryList = this.activity.app.getSession().getCityInfo(this.activity.provinceName);
				break;
			case 3:
				// Step 3 only exists so onPostExecute writes districtName into the city field.
				return Boolean.valueOf(true);
			case 4:
				this.result = this.activity.app.getSession().getSessionByToken();
				// A null session fails the step without setting error.
				return Boolean.valueOf(this.result != null);
			default:
				break;
			}
			// Steps 1, 2 and any unknown mode get here; success means only that no call threw,
			// even if a list came back null.
			localBoolean = Boolean.valueOf(true);
		}
		catch (Exception localException)
		{
			this.error = localException;
			localBoolean = Boolean.valueOf(false);
		}
		return localBoolean;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return loadInBackground();
	}

	protected final void onPostExecute(Object paramObject)
	{
		Boolean bool = (Boolean)paramObject;
		if (bool.booleanValue())
		{
			switch (this.mode)
			{
			case 0:
				// After saving, the next screen depends on the two guide flags: the friend finder
				// (passing guideFeeds on), else the share screen, else home. The guide screen
				// finishes in each case.
				if (this.activity.fromGuideFriends)
				{
					Intent localIntent = new Intent();
					if (this.activity.fromGuideFeeds)
						localIntent.putExtra("guideFeeds", "true");
					localIntent.setClass(this.activity, GuideTodoFindFriendActivity.class);
					this.activity.startActivity(localIntent);
				}
				else if (this.activity.fromGuideFeeds)
				{
					Intent localIntent = new Intent();
					localIntent.setClass(this.activity, GuideTodoShareActivity.class);
					this.activity.startActivity(localIntent);
				}
				else
				{
					this.activity.openHome();
				}
				this.activity.finish();
				break;
			case 1:
				// Shows the city list that step 1 stored on the activity.
				GuideTodoUserInfoActivity.showLocationDialog(this.activity, this.activity);
				break;
			case 2:
				// The titles are rebuilt from secondaryList, so the spinner lists exactly the
				// loaded cities in their order.
				this.activity.cityTitles.clear();
				for (int i = 0; i < this.activity.secondaryList.size(); i++)
					this.activity.cityTitles.add(((StatsRecord)this.activity.secondaryList.get(i)).getTitle());
				this.activity.adapter = new ArrayAdapter<>(this.activity.getBaseContext(), android.R.layout.simple_spinner_item, this.activity.cityTitles);
				this.activity.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.activity.citySpinner.setAdapter(this.activity.adapter);
				break;
			case 3:
				this.activity.cityEdit.setText(this.activity.districtName);
				break;
			case 4:
				// Any value other than "1", null included, becomes "2" and checks the female
				// button; the two buttons are always set opposite each other.
				this.activity.defaultGender = this.result.getIcon();
				if ("1".equals(this.activity.defaultGender))
				{
					this.activity.defaultGender = "1";
					this.activity.maleRadio.setChecked(true);
					this.activity.femaleRadio.setChecked(false);
				}
				else
				{
					this.activity.defaultGender = "2";
					this.activity.maleRadio.setChecked(false);
					this.activity.femaleRadio.setChecked(true);
				}
				break;
			default:
				break;
			}
		}
		else
		{
			// Both rejected and failed steps end here, with the wait message or the caught
			// exception.
			ToastUtil.showError(this.activity.getBaseContext(), this.error);
		}
		// Cleared whether or not the step succeeded, so the next task can run; a rejected task
		// leaves it to the running one.
		if (!this.rejected)
			this.activity.loading = false;
	}

	protected final void onPreExecute()
	{
	}
}
