package com.brametra.haoke;

import android.view.View;

final class SearchVenueClickListener implements View.OnClickListener {

    private BaseFindVenuebyNameActivity activity;

    SearchVenueClickListener(BaseFindVenuebyNameActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the raw keyword text, even when empty, to searchVenues with false as the second
     * argument.
     */
    public final void onClick(View v) {
        activity.searchVenues(activity.keywordInput.getText().toString(), false);
    }
}
