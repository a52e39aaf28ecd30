package com.brametra.haoke;

import android.view.View;

final class VenueQueryChangedClickListener implements View.OnClickListener {
    private BaseShareFindVenuebyNameActivity activity;

    VenueQueryChangedClickListener(BaseShareFindVenuebyNameActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        // Only non-empty input opens the add-venue screen, with the input as the new venue's name;
        // the new venue comes back as 994.
        if (this.activity.keywordsEdit.getText().length() > 0) {
            this.activity.openAddVenue(this.activity.keywordsEdit.getText().toString(), true);
        }
    }
}
