/*
 * Click handler for the person tab of HaokeActivity. A logged-in user gets the tab through the
 * static selectPerson, and anyone else is sent to openPassport instead.
 */
package com.brametra.haoke;

import android.view.View;

/**
 * 我的按钮点击
 */
final class HaokePersonTabClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private HaokeActivity activity;

	HaokePersonTabClickListener(final HaokeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		// Login is checked at click time. Otherwise the passport screen opens.
		if (activity.app.getSession().isLoggedIn())
		{
			HaokeActivity.selectPerson(activity);
		}
		else
		{
			activity.openPassport();
		}
	}
}
