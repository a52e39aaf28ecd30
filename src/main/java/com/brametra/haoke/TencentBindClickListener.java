/*
 * Click handler for the Tencent row of the person info screen. tqqBound is checked on each tap, so
 * the choice follows the latest bind state.
 */
package com.brametra.haoke;

import android.view.View;

//腾讯微博绑定监听
final class TencentBindClickListener implements View.OnClickListener {

	private TabPersonInfoActivity activity;

	TencentBindClickListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// A bound account is offered unbinding. Otherwise binding starts with a null argument.
		if (activity.tqqBound) {
			TabPersonInfoActivity.showTqqUnbindDialog(activity);
		} else {
			activity.startTencentLogin(null);
		}
	}

}
