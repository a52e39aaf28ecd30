package com.brametra.haoke;

import android.view.View;

final class VenueSearchClickListener2 implements View.OnClickListener {
    private BaseShareFindVenuebyNameActivity activity;

    VenueSearchClickListener2(BaseShareFindVenuebyNameActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Searches even when the field is empty, unlike the submit and query-changed listeners.
     */
    public final void onClick(View v) {
        this.activity.searchByKeyword(this.activity.keywordsEdit.getText().toString(), true);
    }
}
