/*
 * Search button handler for finding venues by name. It stores the typed keyword on the activity
 * and runs a VenueSearchTask2 with action 2. If the keyword is empty it shows a toast instead.
 */
package com.brametra.haoke;

import android.text.TextUtils;
import android.view.View;

import com.brametra.haoke.image.ToastUtil;

final class SearchSubmitListener implements View.OnClickListener {

    private BaseFindVenuebyNameActivity activity;

    SearchSubmitListener(BaseFindVenuebyNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.venueName=activity.keywordInput.getText().toString();
        if (TextUtils.isEmpty(activity.venueName)) {
            ToastUtil.show( activity.getBaseContext(), "请输入关键词");
            return;
        }
        new VenueSearchTask2(activity,
                2).execute();
    }
}
