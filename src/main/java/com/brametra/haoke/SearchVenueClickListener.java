package com.brametra.haoke;

import android.view.View;

final class SearchVenueClickListener implements View.OnClickListener {

    private BaseFindVenuebyNameActivity activity;

    SearchVenueClickListener(BaseFindVenuebyNameActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the add-venue screen with the raw keyword text, even when empty, as the name, not
     * for a result.
     */
    public final void onClick(View v) {
        activity.openAddVenue(activity.keywordInput.getText().toString(), false);
    }
}
