/*
 * Builds the five-entry options dialog for a venue screen and passes the chosen position to a
 * VenueInfoDialogListener built around this listener.
 */
package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.UiUtils;

final class VenueOptionsClickListener implements View.OnClickListener {

	final BaseVenueInfoActivity activity;

	VenueOptionsClickListener(BaseVenueInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CharSequence[] options = new CharSequence[] { "分享一张美食照片", "在此签到",
				"将餐厅分享给朋友", "查看餐厅位置", "暂无电话" };

		// The value used as the phone number comes from getPostalCode; when it is null or empty,
		// the fifth entry keeps its no-phone text.
		String phone = activity.venueModel.getVenue().getPostalCode();
		if (!TextUtils.isEmpty(phone)) {
			// Only the label changes and the list keeps five entries either way, so the positions
			// seen by VenueInfoDialogListener stay fixed.
			options[4] = "拨打餐厅电话";
		}
		UiUtils.showListDialog(activity, activity.dialog, "选择操作", options,
				new VenueInfoDialogListener(this));

	}

}
