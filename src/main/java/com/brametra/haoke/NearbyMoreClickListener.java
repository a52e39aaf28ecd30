/*
 * Click handler for the nearby list's more button. It asks the activity's dataManager for more
 * venues, and noMoreVenues is checked at click time.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyMoreClickListener
  implements View.OnClickListener
{
  private TabNearbyActivity activity;

  NearbyMoreClickListener(TabNearbyActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Schedules load 5 with no delay, but only while the venue list is not exhausted.
   */
  public final void onClick(View view)
  {
    if (!this.activity.noMoreVenues)
      this.activity.dataManager.loadVenues(5, 0L);
  }
}
