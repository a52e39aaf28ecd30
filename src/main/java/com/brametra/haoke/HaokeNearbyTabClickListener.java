/*
 * Click handler for the nearby tab of HaokeActivity. Login is read from the app session on each
 * tap, and a logged-out user goes to openPassport.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * 附近按钮点击
 */
final class HaokeNearbyTabClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private HaokeActivity activity;

	HaokeNearbyTabClickListener(final HaokeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		// Login is checked at click time. Otherwise the passport screen opens.
		if (activity.app.getSession().isLoggedIn())
		{
			activity.selectNearby();
		}
		else
		{
			activity.openPassport();
		}
	}
}
