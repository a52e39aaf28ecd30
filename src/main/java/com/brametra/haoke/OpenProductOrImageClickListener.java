/*
 * Click handler that opens the product screen when the checkin has a city name, otherwise the
 * image viewer when it has content, otherwise nothing.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class OpenProductOrImageClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenProductOrImageClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The product branch comes first: with both fields set, the image is never opened.
		if (!TextUtils.isEmpty(activity.checkinData.getCheckin().getCityName())) {
			Intent i = new Intent();
			i.setClass(activity.getBaseContext(),
					BaseProductInfoActivity.class);
			// Display type 2 here, where OpenItemClickListener uses 3.
			i.putExtra("intent_extra_display_type", 2);
			i.putExtra("intent_extra_checkin_id", activity.checkinData
					.getCheckin().getTime());
			activity.startActivity(i);
		} else if (!TextUtils.isEmpty(activity.checkinData.getCheckin()
				.getContent())) {
			Intent i = new Intent();
			i.setClass(activity.getBaseContext(), ImageViewActivity.class);
			// The content field is passed as the image URI.
			i.putExtra("intent_extra_uri", activity.checkinData.getCheckin()
					.getContent());
			activity.startActivity(i);
		}
	}
}
