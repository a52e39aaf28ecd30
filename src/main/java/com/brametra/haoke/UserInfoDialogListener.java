/*
 * Passes a choice from the user-info options dialog on to the owning listener's activity: 0 opens
 * post message, 1 the venue list, 2 the last-seen map; any other index does nothing.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class UserInfoDialogListener
	implements DialogInterface.OnClickListener
{
	private UserOptionsClickListener owner;

	UserInfoDialogListener(UserOptionsClickListener paramUserOptionsClickListener)
	{
		this.owner = paramUserOptionsClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		switch (paramInt)
		{
		default:
			return;
		case 1:
			BaseUserInfoActivity.openVenueList(this.owner.activity);
			return;
		case 2:
			BaseUserInfoActivity.openLastSeenMap(this.owner.activity);
			return;
		case 0:
		}
		// only option 0 reaches this point
		BaseUserInfoActivity.openPostMessage(this.owner.activity);
	}
}
