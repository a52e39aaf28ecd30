/*
 * Opens the check-in view for a tapped nearby item whose extra info holds a check-in id; a tap on
 * any other item does nothing.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.haoke.types.Item;

final class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    private TabNearbyActivity activity;

    NearbyItemClickListener(TabNearbyActivity tabNearbyActivity) {
        activity = tabNearbyActivity;
    }

    public final void onItemClick(AdapterView parent, View v, int pos, long id) {
    	// pos indexes the data manager's search results directly, so the list must show those
    	// results in the same order.
    	Item curItem = (Item) activity.dataManager.getSearchResults().get(pos);
        String checkinId = curItem.getExtraInfo();
        // TextUtils.isEmpty treats null and "" alike, so items lacking a check-in id are skipped.
        if (!TextUtils.isEmpty(checkinId)) {
            Intent intent = new Intent();
            intent.setClass(activity.getBaseContext(), BaseCheckinViewActivity.class);
            intent.putExtra("intent_extra_checkin_id", checkinId);
            activity.startActivity(intent);
        }
    }
}
