/*
 * Click handler for a venue row in the following list. It opens BaseVenueInfoActivity for the
 * venue id shown in that row.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class VenueItemClickListener implements View.OnClickListener {

    private BaseUserFollowingListActivity activity;

    VenueItemClickListener(BaseUserFollowingListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Searching inside v, the clicked row, ties the id to that row and not to the whole
        // screen.
        TextView venueID = (TextView) v
                .findViewById(R.id.base_venueinfolistitem_VenueID);

        Intent i = new Intent();
        i.setClass(activity.getBaseContext(), BaseVenueInfoActivity.class);
        i.putExtra("intent_extra_venue_id", venueID.getText()
                .toString());
        activity.startActivity(i);
    }
}
