/*
 * On confirm, requires a chosen region: an empty regionId or the value "0" only shows a prompt
 * toast, otherwise a PersonInfoUpdateTask runs with mode 10.
 */
package com.brametra.haoke;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brametra.haoke.image.ToastUtil;

final class LocationConfirmListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	LocationConfirmListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if ((TextUtils.isEmpty(activity.regionId)) || ("0".equals(activity.regionId))) {
			ToastUtil.show(activity.getBaseContext(), "请选择所在地");
		} else {
			new PersonInfoUpdateTask(activity, 10).execute();
		}
	}
}
