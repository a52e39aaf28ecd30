/*
 * Handles a click on a venue list row by reading the venue id, name, latitude and longitude from
 * the row's text views. It passes all four as strings to the activity's returnVenue.
 */
package com.brametra.haoke;

import android.view.View;
import android.widget.TextView;

final class VenueItemClickListener2
  implements View.OnClickListener
{
  private BaseShareFindVenuebyNameActivity activity;

  VenueItemClickListener2(BaseShareFindVenuebyNameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The clicked view must be the row itself, since each lookup searches its children by id.
    String venueId = ((TextView)view.findViewById(R.id.base_venueinfolistitem_VenueID)).getText().toString();
    String venueName = ((TextView)view.findViewById(R.id.base_venueinfolistitem_VenueName)).getText().toString();
    String lat = ((TextView)view.findViewById(R.id.base_venueinfolistitem_VenueLat)).getText().toString();
    String lng = ((TextView)view.findViewById(R.id.base_venueinfolistitem_VenueLng)).getText().toString();
    this.activity.returnVenue(venueId, venueName, lat, lng);
  }
}
