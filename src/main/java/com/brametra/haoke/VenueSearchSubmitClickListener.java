/*
 * Starts a venue search in mode 2 when the keyword field has text, and otherwise shows a toast
 * asking for keywords.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class VenueSearchSubmitClickListener implements View.OnClickListener {
    private BaseShareFindVenuebyNameActivity activity;

    VenueSearchSubmitClickListener(BaseShareFindVenuebyNameActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        String keywords = this.activity.keywordsEdit.getText().toString();
        // Spaces count as input, so a field holding only spaces still starts a search.
        if (keywords == null || keywords.length() <= 0) {
            ToastUtil.showMessage(this.activity.getBaseContext(), "请输入关键词");
        } else {
            // Only the activity and the mode are passed, not the keyword string read above.
            new VenueSearchTask(this.activity, 2).execute();
        }
    }
}
