/*
 * Shows the promotion search layout and sets the window to pan, not resize, when the soft keyboard
 * opens.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.view.WindowManager;

public class BaseFindPromotionbyNameActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_findpromotionbyname);
		activityTag=activityTag;		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}
	

}
