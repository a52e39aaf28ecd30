/*
 * Shows the basic-info edit layout when created. No views are bound and no listeners are attached
 * here.
 */
package com.brametra.haoke;

import android.os.Bundle;

/**
 * 用户基本信息编辑和修改
 */
public class BaseUserInfoEditActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.tab_person_info_baseedit);
		activityTag = this.activityTag;
	}

}
