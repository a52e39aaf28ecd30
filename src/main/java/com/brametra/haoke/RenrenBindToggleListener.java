/*
 * Click handler for the Renren row of the person info screen. The renrenBound flag is read on each
 * tap, so the choice follows the current bind state.
 */
package com.brametra.haoke;

import android.view.View;

final class RenrenBindToggleListener implements View.OnClickListener {

	private TabPersonInfoActivity activity;

	RenrenBindToggleListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * When Renren is bound, a confirm dialog is shown. Otherwise Renren binding starts.
	 */
	@Override
	public final void onClick(View v) {

		// 已经绑定则提示是否解绑
		if (activity.renrenBound) {
			activity.showRenrenUnbindDialog();
		} else {
			activity.startRenrenBind();
		}

	}
}
