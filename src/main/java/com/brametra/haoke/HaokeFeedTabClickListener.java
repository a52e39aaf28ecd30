/*
 * Click handler for the feed tab of HaokeActivity. Login is read from the app session on each tap,
 * and a logged-out user goes to openPassport.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * 已登录时选择动态, 否则打开登录
 */
final class HaokeFeedTabClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private HaokeActivity activity;

	HaokeFeedTabClickListener(final HaokeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		// Login is checked at click time. Otherwise the passport screen opens.
		if (activity.app.getSession().isLoggedIn())
		{
			activity.selectFeed();
		}
		else
		{
			activity.openPassport();
		}
	}
}
