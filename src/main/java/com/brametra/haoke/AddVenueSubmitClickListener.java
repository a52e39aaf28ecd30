package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class AddVenueSubmitClickListener implements
		View.OnClickListener {
	private AddVenueWithoutMapActivity activity;

	AddVenueSubmitClickListener(
			AddVenueWithoutMapActivity paramVenueWithoutMapActivity) {
		this.activity = paramVenueWithoutMapActivity;
	}

	/**
	 * Submits only when there is both a location and a non-empty venue name. Otherwise a toast
	 * asks for the required details.
	 */
	public final void onClick(View paramView) {
		String str = this.activity.nameInput.getText().toString();

		if ((this.activity.location == null) || (str == null) || (str.length() <= 0))
			ToastUtil.showToast(this.activity.getBaseContext(), "请输入餐厅名等必要信息");
		else
			new AddVenueWithoutMapTask(this.activity, 3)
					.execute(new Void[0]);
	}
}
