package com.brametra.haoke;

import android.view.View;
import android.widget.TextView;

import com.brametra.haoke.image.NumberUtils;

final class MessageListSelectClickListener
	implements View.OnClickListener
{
	private MessageListActivity activity;

	MessageListSelectClickListener(MessageListActivity paramInboxListActivity)
	{
		this.activity = paramInboxListActivity;
	}

	public final void onClick(View paramView)
	{
		// The row's feed-id text is parsed into selectedIndex, which the item-options dialog later
		// uses as an index into messageSource, so it must be set before showItemOptions.
		String str = ((TextView)paramView.findViewById(R.id.base_feed_itemforusecheckin_FeedID)).getText().toString();
		this.activity.selectedIndex = NumberUtils.toInt(str);
		this.activity.showItemOptions();
	}
}
