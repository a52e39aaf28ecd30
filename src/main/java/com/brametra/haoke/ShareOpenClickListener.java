/*
 * Opens the share screen for a logged-in session, and otherwise sends the user to login through
 * openPassport.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

/**
 * 打开分享界面
 */
final class ShareOpenClickListener implements View.OnClickListener
{
	/**
	 * 窗口
	 */
	private HaokeActivity activity;

	ShareOpenClickListener(final HaokeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		// Checked on each click, so logging in later lets the next click open the share screen.
		if (activity.app.getSession().isLoggedIn())
		{
			Intent intent = new Intent();
			intent.setClass(activity, BaseShareActivity.class);
			activity.startActivity(intent);			
		}
		else
		{
			activity.openPassport();
		}
	}
}
