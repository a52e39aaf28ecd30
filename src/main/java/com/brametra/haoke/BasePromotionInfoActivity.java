/*
 * Shows the promotion info layout with only the setup BaseActivity provides.
 */
package com.brametra.haoke;

import android.os.Bundle;

/**
 * Shows the promotion info screen.
 */
public class BasePromotionInfoActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_promotioninfo);

		this.activityTag = this.activityTag;
		
	}
}
