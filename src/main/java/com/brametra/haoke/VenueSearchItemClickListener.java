/*
 * Click handler for a search result row on the find-venue-by-name screen. It opens
 * BaseVenueInfoActivity for the venue id shown in that row.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class VenueSearchItemClickListener implements View.OnClickListener {

    private BaseFindVenuebyNameActivity activity;

    VenueSearchItemClickListener(BaseFindVenuebyNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String venueId = ((TextView) v
                .findViewById(R.id.base_venueinfolistitem_VenueID)).getText()
                .toString();

        Intent i = new Intent();
        i.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
        // VenueItemClickListener uses the same extra key, so the venue info screen opens the same
        // way from search results and from the following list.
        i.putExtra("intent_extra_venue_id", venueId);
        activity.startActivity(i);
    }
}
