/*
 * Click handler that opens the item a checkin refers to: the comment field holds the target id,
 * and a type parsed from the photo URL field picks the screen.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.NumberUtils;

final class OpenItemClickListener implements View.OnClickListener {
	private BaseCheckinViewActivity activity;

	OpenItemClickListener(BaseCheckinViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With a null or empty target id the click does nothing.
		if (!TextUtils.isEmpty(activity.checkinData.getCheckin().getComment())) {
			// Type 1 opens another checkin, type 2 a venue, type 3 a product with display type 3;
			// any other value does nothing.
			switch (NumberUtils.parseType(activity.checkinData.getCheckin()
					.getPhotoUrl())) {

			case 1: {
				Intent i = new Intent();
				i.setClass(activity.getBaseContext(),
						BaseCheckinViewActivity.class);
				i.putExtra("intent_extra_checkin_id", activity.checkinData
						.getCheckin().getComment());
				activity.startActivity(i);
				break;
			}
			case 2: {
				Intent i = new Intent();
				i.setClass(activity.getBaseContext(),
						BaseVenueInfoActivity.class);
				i.putExtra("intent_extra_venue_id", activity.checkinData
						.getCheckin().getComment());
				activity.startActivity(i);
				break;
			}
			case 3: {
				Intent i = new Intent();
				i.setClass(activity.getBaseContext(),
						BaseProductInfoActivity.class);
				i.putExtra("intent_extra_display_type", 3);
				i.putExtra("intent_extra_item_id", activity.checkinData
						.getCheckin().getComment());
				activity.startActivity(i);
			}
			}
		}
	}
}
