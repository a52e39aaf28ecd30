/*
 * Reacts to a pick in the city spinner by copying cityName and districtName from the matching
 * secondaryList entry into the activity, where the confirm listener later checks cityName.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.haoke.types.StatsRecord;

final class GuideUserInfoDistrictSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private GuideTodoUserInfoActivity activity;

  GuideUserInfoDistrictSelectedListener(GuideTodoUserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Uses citySpinner's position rather than the position argument as the index into
    // secondaryList.
    int selected = this.activity.citySpinner.getSelectedItemPosition();
    this.activity.cityName = ((StatsRecord)this.activity.secondaryList.get(selected)).getHits();
    this.activity.districtName = ((StatsRecord)this.activity.secondaryList.get(selected)).getTitle();
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
