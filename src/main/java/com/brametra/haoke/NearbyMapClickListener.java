/*
 * Opens a map of the nearby results, choosing the data set by which tab button is disabled.
 * Product-tab search results go to NearbyTagsMapActivity, and the venue tab's nearby venues go to
 * NearbyVenuesMapActivity. If the map library is absent, a toast is shown instead.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class NearbyMapClickListener
  implements View.OnClickListener
{
  private TabNearbyActivity activity;

  NearbyMapClickListener(TabNearbyActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // the map screens need the mapabc map library on the device
    try
    {
      // Class.forName throws when the class cannot be loaded, and any exception here ends the
      // click with a toast.
      Class.forName("com.mapabc.mapapi.MapActivity");
    }
    catch (Exception e)
    {
      ToastUtil.show(this.activity.getBaseContext(), "您的手机没有地图环境，所以无法地图浏览");
      return;
    }
    if (!this.activity.productTabButton.isEnabled())
    {
      // A null or empty list starts nothing, so the click is ignored. The same holds when both tab
      // buttons are enabled.
      if ((this.activity.dataManager.getSearchResults() != null) && (this.activity.dataManager.getSearchResults().size() > 0))
      {
        Intent itemsIntent = new Intent();
        itemsIntent.setClass(this.activity.getBaseContext(), NearbyTagsMapActivity.class);
        itemsIntent.putParcelableArrayListExtra("intent_extra_items", this.activity.dataManager.getSearchResults());
        this.activity.startActivity(itemsIntent);
      }
    }
    else if ((!this.activity.venueTabButton.isEnabled()) && (this.activity.dataManager.getNearbyVenues() != null) && (this.activity.dataManager.getNearbyVenues().size() > 0))
    {
      Intent venuesIntent = new Intent();
      venuesIntent.setClass(this.activity.getBaseContext(), NearbyVenuesMapActivity.class);
      venuesIntent.putParcelableArrayListExtra("intent_extra_venues", this.activity.dataManager.getNearbyVenues());
      this.activity.startActivity(venuesIntent);
    }
  }
}
