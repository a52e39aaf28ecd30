/*
 * Click handler that opens the forward editor for the shown checkin: it picks the id to forward,
 * adds a type parsed from the photo URL field when that type is positive, and starts
 * BaseForwardEdit.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brametra.haoke.image.NumberUtils;

final class ForwardClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	ForwardClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (this.activity.debugEnabled) {
			Log.d("BaseCheckinViewActivity", "forwardButton");
		}
		// The default id comes from the checkin's time field.
		String id = activity.checkinData.getCheckin().getTime();
		String targetId = activity.checkinData.getCheckin()
				.getComment();

		// forward the original item when this one is itself a forward
		if (!TextUtils.isEmpty(targetId)) {
			id = targetId;
		}

		Intent i = new Intent();
		i.putExtra("intent_extra_forward_id", id);

		int type = NumberUtils.parseType(activity.checkinData.getCheckin()
				.getPhotoUrl());

		// Zero or negative parse results are left out, so the editor then gets no type extra.
		if (type > 0) {
			i.putExtra("intent_extra_forward_type", type);
		}

		i.setClass(activity.getBaseContext(), BaseForwardEdit.class);
		activity.startActivity(i);
	}
}
