/*
 * Click handler for the activity tab of HaokeActivity. A logged-in user gets the tab through the
 * static selectActivity, and anyone else is sent to openPassport instead.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * 活动按钮点击
 */
final class HaokeActivityTabClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private HaokeActivity activity;

	HaokeActivityTabClickListener(final HaokeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		// Login is checked at click time. Otherwise the passport screen opens.
		if (activity.app.getSession().isLoggedIn())
		{
			HaokeActivity.selectActivity(activity);
		}
		else
		{
			activity.openPassport();
		}
	}
}
