/*
 * Checks the add-venue form on a click: without a location or a non-empty name it shows a toast
 * asking for the required details, otherwise it starts AddVenueWithoutMapTask with code 3.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class AddVenueSubmitClickListener implements
		View.OnClickListener {
	private AddVenueWithoutMapActivity activity;

	AddVenueSubmitClickListener(
			AddVenueWithoutMapActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String name = this.activity.nameInput.getText().toString();

		if ((this.activity.location == null) || (name == null) || (name.length() <= 0))
			ToastUtil.showToast(this.activity.getBaseContext(), "请输入餐厅名等必要信息");
		else
			new AddVenueWithoutMapTask(this.activity, 3)
					.execute();
	}
}
