/*
 * Click handler for the nearby reload button. It resets the activity's location, then clears the
 * state of whichever tab's button is disabled and asks dataManager to reload that tab after a
 * delay.
 */
package com.brametra.haoke;

import android.view.View;

final class NearbyReloadClickListener
  implements View.OnClickListener
{
  private TabNearbyActivity activity;

  NearbyReloadClickListener(TabNearbyActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The disabled tab button marks the tab to show. That tab's counters and flags are reset, and
   * its load is scheduled 2000 ms later; the product tab is already shown, so it starts no other.
   */
  public final void onClick(View view)
  {
    TabNearbyActivity.resetLocation(this.activity);
    if (!this.activity.productTabButton.isEnabled())
    {
      this.activity.productLoaded = false;
      this.activity.dataManager.loadVenues(1, 2000L);
      this.activity.pendingCount = 0;
      this.activity.moreLoaded = false;
      this.activity.locationReady = false;
      return;
    }
    if (!this.activity.venueTabButton.isEnabled())
    {
      TabNearbyActivity.showVenueTab(this.activity);
      // Load 2 serves the venue tab after showVenueTab. loadedCount and venueLoaded are reset
      // right after this call is made.
      this.activity.dataManager.loadVenues(2, 2000L);
      this.activity.loadedCount = 0;
      this.activity.venueLoaded = false;
    }
  }
}
