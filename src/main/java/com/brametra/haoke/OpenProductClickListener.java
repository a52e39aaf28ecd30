/*
 * Click handler that opens product info for the shown checkin when its city name field is
 * non-empty, passing the checkin's time field as the checkin id extra.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class OpenProductClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenProductClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty city name means the click is ignored.
		if (!TextUtils.isEmpty(activity.checkinData.getCheckin().getCityName())) {
			Intent i = new Intent();
			i.setClass(activity.getBaseContext(),
					BaseProductInfoActivity.class);
			i.putExtra("intent_extra_checkin_id", activity.checkinData
					.getCheckin().getTime());
			activity.startActivity(i);
		}
	}
}
