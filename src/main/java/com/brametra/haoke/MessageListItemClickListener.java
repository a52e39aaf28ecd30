/*
 * Opens the message view for a tapped message row, taking every value it passes from text views
 * inside the row. The row is first kept as the activity's pendingView and its unread label
 * switched to read. The message screen is then started for a result with request code 1.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class MessageListItemClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListItemClickListener(MessageListActivity paramInboxListActivity)
	{
		this.activity = paramInboxListActivity;
	}

	public final void onClick(View paramView)
	{
		View localView = paramView;
	    activity.pendingView = localView;
	     TextView localTextView = (TextView)localView.findViewById(R.id.message_listitem_UnRead);

	     // The label changes only when its text contains the unread marker; a row already marked
	     // read keeps its text.
	     if (String.valueOf(localTextView.getText()).contains("未读"))
	         localTextView.setText("已读");
	     TextView localTextView2 = (TextView)localView.findViewById(R.id.message_listitem_UID);
	     TextView localTextView3 = (TextView)localView.findViewById(R.id.message_listitem_NickName);
	     TextView localTextView4 = (TextView)localView.findViewById(R.id.message_listitem_UPHOTOID);
	     TextView localTextView5 = (TextView)localView.findViewById(R.id.message_listitem_TYPE);
	     TextView   localTextView6 = (TextView)localView.findViewById(R.id.message_listitem_HookeId);
	     Intent localIntent = new Intent();
	     // Each extra is the view's text as it stands, so an empty view passes an empty string.
	     localIntent.putExtra("intent_extra_user_id", localTextView2.getText().toString());
	     localIntent.putExtra("intent_extra_user_name", localTextView3.getText().toString());
	     localIntent.putExtra("intent_extra_photo_id", localTextView4.getText().toString());
	     localIntent.putExtra("intent_extra_message_type", localTextView5.getText().toString());
	     localIntent.putExtra("intent_extra_haooke_id", localTextView6.getText().toString());
	     localIntent.setClass(this.activity.getBaseContext(), MessageViewActivity.class);
	     this.activity.startActivityForResult(localIntent, 1);
	}
}
