/*
 * Submit handler for the add-venue form. It starts AddVenueTask with argument 3 only when the
 * activity already holds an address and the name field is non-empty. Otherwise it shows a toast
 * asking for the required details.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class AddVenueSubmitListener implements View.OnClickListener {
	private AddVenueActivity activity = null;

	AddVenueSubmitListener(AddVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String name = activity.nameInput.getText().toString();
		if (activity.address != null && name != null && name.length() > 0 ) {
			new AddVenueTask(activity, 3).execute();
		} else {
			ToastUtil.showToast(activity.getBaseContext(), "请输入餐厅名等必要信息");
		}
	}
}
