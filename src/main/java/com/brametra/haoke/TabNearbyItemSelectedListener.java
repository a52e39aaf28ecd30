/*
 * Selects the chosen item on the nearby tab and, when the selection is the last loaded result and
 * more may remain, asks the data manager for the next page with mode 4.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.AdapterView;

final class TabNearbyItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	private TabNearbyActivity activity;

	TabNearbyItemSelectedListener(TabNearbyActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int i, long paramLong) {
		TabNearbyActivity.selectItem(this.activity, i);
		// With 10 results, picking position 9 gives 10 >= 10 and triggers the load.
		if ((i + 1 >= this.activity.dataManager.getSearchResults().size())
				&& (!this.activity.moreLoaded))
			this.activity.dataManager.loadVenues(4, 0L);
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
