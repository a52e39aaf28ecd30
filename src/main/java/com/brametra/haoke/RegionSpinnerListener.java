/*
 * When a province is chosen, copies its title and getRank value into the activity. It then
 * branches on the province's getHits value. If that value is empty or "0", it starts
 * PersonInfoUpdateTask mode 9 and shows the location layout. Otherwise the value becomes cityCode
 * and the layout is hidden.
 */
package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.haoke.types.StatsRecord;

final class RegionSpinnerListener implements AdapterView.OnItemSelectedListener {
	private TabPersonInfoActivity activity;
	
	RegionSpinnerListener(final TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Uses provinceSpinner's selected position, so provinceList must match the spinner's item
		// order.
		int selectedPos = activity.provinceSpinner.getSelectedItemPosition();
		this.activity.provinceName = ((StatsRecord) this.activity.provinceList.get(selectedPos)).getTitle();
		this.activity.regionId = ((StatsRecord) this.activity.provinceList.get(selectedPos)).getRank();
		String cityCode = ((StatsRecord) this.activity.provinceList.get(selectedPos)).getHits();
		if ((TextUtils.isEmpty(cityCode)) || ("0".equals(cityCode))) {
			new PersonInfoUpdateTask(this.activity, 9).execute(new Void[0]);
			activity.locationLayout.setVisibility(View.VISIBLE);
		} else {
			activity.cityCode = cityCode;
			activity.locationLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
