/*
 * Tab screen that only shows the tab_more layout and suppresses the options menu, with no state or
 * logic of its own.
 */
package com.brametra.haoke;

import android.os.Bundle;
import android.view.Menu;

/**
 * The Class TabMoreActivity.
 */
public class TabMoreActivity extends BaseActivity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brametra.haoke.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All content comes from the layout; nothing is bound to its views here.
		setContentView(R.layout.tab_more);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// / Makes sure menu is not displayed
		return false;
	}

}
