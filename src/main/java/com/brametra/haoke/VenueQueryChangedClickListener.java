package com.brametra.haoke;

import android.view.View;

final class VenueQueryChangedClickListener implements View.OnClickListener {
    private BaseShareFindVenuebyNameActivity activity;

    VenueQueryChangedClickListener(BaseShareFindVenuebyNameActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        // Only non-empty input starts a search, so clearing the field leaves the earlier results
        // in place.
        if (this.activity.keywordsEdit.getText().length() > 0) {
            this.activity.searchByKeyword(this.activity.keywordsEdit.getText().toString(), true);
        }
    }
}
