package com.brametra.haoke;

import android.view.View;

final class NearbyRefreshClickListener
  implements View.OnClickListener
{
  private TabNearbyActivity activity;

  NearbyRefreshClickListener(TabNearbyActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Schedules load 5 with no delay, but only while venues are not yet loaded.
   */
  public final void onClick(View view)
  {
    if (!this.activity.venueLoaded)
      this.activity.dataManager.scheduleLoad(5, 0L);
  }
}
