/*
 * Click handler whose onClick body is empty, so taps on any view it is set on cause no action.
 */
package com.brametra.haoke;

import android.view.View;

final class FindProductNoOpListener implements View.OnClickListener {

	private BaseFindProductInOtherVenuesActivity activity;
	
	FindProductNoOpListener(BaseFindProductInOtherVenuesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	}

}
