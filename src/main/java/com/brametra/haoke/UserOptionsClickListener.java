/*
 * Builds the options dialog for a user info screen and passes choices to a UserInfoDialogListener
 * built around this listener. That listener reaches the activity through the final activity field.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.UiUtils;

final class UserOptionsClickListener implements View.OnClickListener {


	final BaseUserInfoActivity activity;
	
	UserOptionsClickListener(BaseUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		CharSequence[] options = new CharSequence[] {"发送私信", "查看Ta喜欢的餐厅", "查看Ta的位置"};
		
		// With no last check-in the third option is dropped, leaving two positions; getUser() must
		// already be non-null here or this line throws.
		if (activity.userState.getUser().getLastCheckin() == null) {
			options = new CharSequence[] {"发送私信", "查看Ta喜欢的餐厅"};
		}
		
		UiUtils.showListDialog(activity, activity.dialog, "选择操作", options, new UserInfoDialogListener(this));

	}

}
