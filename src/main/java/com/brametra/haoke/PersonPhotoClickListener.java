/*
 * Click handler on the person tab that opens BaseProductInfoActivity for the current user rather
 * than for another user's id.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonPhotoClickListener implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonPhotoClickListener(TabPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the product info screen with user id "self" and display type 2. These extras decide
     * what that screen shows.
     */
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, BaseProductInfoActivity.class);
        // Intent extras are looked up by their exact key, so these key names and value types must
        // match what BaseProductInfoActivity reads.
        intent.putExtra("intent_extra_user_id", "self");
        intent.putExtra("intent_extra_display_type", 2);
        this.activity.startActivity(intent);
    }
}
