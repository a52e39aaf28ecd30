package com.brametra.haoke;

import android.view.View;

final class VenueSearchClickListener2 implements View.OnClickListener {
    private BaseShareFindVenuebyNameActivity activity;

    VenueSearchClickListener2(BaseShareFindVenuebyNameActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Opens the add-venue screen even when the field is empty, unlike the query-changed listener.
     */
    public final void onClick(View v) {
        this.activity.openAddVenue(this.activity.keywordsEdit.getText().toString(), true);
    }
}
