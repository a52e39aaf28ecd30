/*
 * Checks the share form on a publish tap and shows a hint toast when no photo is ready or no venue
 * is selected. Otherwise it starts a SharePublishTask.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class SharePublishClickListener implements View.OnClickListener {
	private BaseShareActivity activity;

	SharePublishClickListener(BaseShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The photo is checked first, so a form missing both only reports the photo.
		if (!activity.photoReady)
			ToastUtil.showText(activity.getBaseContext(), "请拍照或选择本地图片");
		else if (!activity.venueSelected)
			ToastUtil.showText(activity.getBaseContext(), "未填写美食所在餐厅");
		else {
			// Both buttons are disabled so a second tap cannot start another SharePublishTask.
			activity.nextButton.setEnabled(false);
			activity.takePhotoNextButton.setEnabled(false);
			new SharePublishTask(activity).execute();
		}
	}
}
