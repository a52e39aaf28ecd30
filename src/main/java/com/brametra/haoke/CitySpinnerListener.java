/*
 * Copies the selected city's record into the person-info activity: regionId from getRank and
 * cityCode from getHits.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.haoke.types.StatsRecord;

final class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
	private TabPersonInfoActivity activity;
	
	CitySpinnerListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the position from citySpinner rather than the position argument, so cityList must
		// stay index-aligned with the spinner's items.
		int selectedPos = activity.citySpinner.getSelectedItemPosition();
		activity.regionId = ((StatsRecord) this.activity.cityList.get(selectedPos)).getRank();
		activity.cityCode = ((StatsRecord) this.activity.cityList.get(selectedPos)).getHits();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
