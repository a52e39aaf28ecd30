/*
 * Reacts to a pick in the province spinner by copying the chosen locationList entry's values into
 * the activity's provinceName, cityName and districtName. With no city it starts a mode-2
 * GuideTodoLoadTask and shows locationLayout; otherwise it hides locationLayout.
 */
package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.haoke.types.StatsRecord;

final class GuideUserInfoCitySelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoCitySelectedListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The index comes from provinceSpinner's own position rather than the position argument, so it
    // must be valid for locationList.
    int selected = this.activity.provinceSpinner.getSelectedItemPosition();
    this.activity.provinceName = ((StatsRecord)this.activity.locationList.get(selected)).getRank();
    this.activity.cityName = ((StatsRecord)this.activity.locationList.get(selected)).getHits();
    // An empty or "0" city starts a mode-2 load and shows locationLayout.
    if ((TextUtils.isEmpty(this.activity.cityName)) || ("0".equals(this.activity.cityName)))
    {
      new GuideTodoLoadTask(this.activity, 2).execute();
      this.activity.locationLayout.setVisibility(View.VISIBLE);
      return;
    }
    // districtName is updated only when a city value is present; otherwise it keeps its earlier
    // value.
    this.activity.districtName = ((StatsRecord)this.activity.locationList.get(selected)).getTitle();
    this.activity.locationLayout.setVisibility(View.GONE);
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
