/*
 * Click handler for the back-to-me button on NearbyTagsMapActivity. It takes the overlay's last
 * location, converts it with GeoPointUtils and animates mapController there.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.GeoPointUtils;
import com.brametra.haoke.image.ToastUtil;

final class NearbyTagsBackToMeListener
  implements View.OnClickListener
{
  private NearbyTagsMapActivity activity;

  NearbyTagsBackToMeListener(NearbyTagsMapActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // Centres the map on the current fix only after the overlay has one. Until then a waiting
    // toast is shown.
    if (this.activity.locationOverlay.getLastLocation() != null)
    {
      this.activity.mapController.animateTo(GeoPointUtils.fromLocation(this.activity.locationOverlay.getLastLocation()));
      // Returning here skips the waiting toast below.
      return;
    }
    ToastUtil.show(this.activity.getBaseContext(), "正在等待定位,请稍候");
  }
}
