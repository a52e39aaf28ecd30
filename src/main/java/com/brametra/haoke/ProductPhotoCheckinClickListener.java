/*
 * Opens the check-in view for a tapped product-photo row, reading the check-in id from the row's
 * feed-id text view and passing it as the check-in id extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ProductPhotoCheckinClickListener
	implements View.OnClickListener
{
	private BaseProductPhotoListActivity activity;

	ProductPhotoCheckinClickListener(BaseProductPhotoListActivity paramCheckinListActivity)
	{
		this.activity = paramCheckinListActivity;
	}

	public final void onClick(View paramView)
	{
		// An empty text view passes an empty id.
		String str = ((TextView)paramView.findViewById(R.id.base_feed_itemforusecheckin_FeedID)).getText().toString();
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity.getBaseContext(), BaseCheckinViewActivity.class);
		localIntent.putExtra("intent_extra_checkin_id", str);
		this.activity.startActivity(localIntent);
	}
}
