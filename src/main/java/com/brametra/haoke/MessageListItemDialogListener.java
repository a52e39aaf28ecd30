package com.brametra.haoke;

import android.content.DialogInterface;
import android.content.Intent;

import com.brametra.haoke.types.ProfileInfo;

/**
 * Handles the item-options dialog for the row whose index MessageListSelectClickListener stored in
 * selectedIndex.
 */
final class MessageListItemDialogListener
	implements DialogInterface.OnClickListener
{
	private MessageListActivity activity;

	MessageListItemDialogListener(MessageListActivity paramInboxListActivity)
	{
		this.activity = paramInboxListActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
			// selectedIndex comes from row text, so an index past the end of the list is ignored
			// instead of throwing.
			if(this.activity.selectedIndex >= this.activity.messageSource.getAccumulatedList().size())
				return;
			ProfileInfo profileinfo = (ProfileInfo)this.activity.messageSource.getAccumulatedList().get(this.activity.selectedIndex);
			Intent intent = new Intent();
			// Option 0 opens the comment editor with the checkin and review ids, 1 the user's
			// profile, 2 the check-in; any other index does nothing.
			switch(paramInt)
			{
			default:
				break;

			case 1:
				intent.setClass(activity.getBaseContext(), BaseUserInfoActivity.class);
				intent.putExtra("intent_extra_user_id", profileinfo.getAvatar());
				activity.startActivity(intent);
				break;

			case 2:
				intent.setClass(activity.getBaseContext(), BaseCheckinViewActivity.class);
				intent.putExtra("intent_extra_checkin_id", profileinfo.getScore());
				activity.startActivity(intent);
				break;

			case 0:
				intent.setClass(activity.getBaseContext(), BaseCommentEdit.class);
				intent.putExtra("intent_extra_forward_id", profileinfo.getScore());
				intent.putExtra("intent_extra_review_id", profileinfo.getNickname());
				activity.startActivity(intent);
				break;
			}
	}
}
