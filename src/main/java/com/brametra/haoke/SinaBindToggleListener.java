/*
 * Click handler for the Sina row of the person info screen. sinaBound is read on each tap to
 * choose between the static unbind dialog and startSinaLogin, so the choice follows the current
 * state.
 */
package com.brametra.haoke;

import android.view.View;

//新浪微博展开标签监听，这里主要用于绑定的显示
final class SinaBindToggleListener implements View.OnClickListener {

	private TabPersonInfoActivity activity;

	SinaBindToggleListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * When bound, unbinding is offered. When unbound, binding starts with a null argument.
	 */
	@Override
	public final void onClick(View v) {

		// 已经绑定则提示是否解绑，否则开始绑定
		if (activity.sinaBound) {
			TabPersonInfoActivity.showSinaUnbindDialog(activity);
		} else {
			activity.startSinaLogin(null);
		}

	}
}
