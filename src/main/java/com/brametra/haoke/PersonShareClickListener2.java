/*
 * Opens the share screen from the person tab with an intent that carries no extras.
 */
package com.brametra.haoke;

import android.content.Intent;
import android.view.View;

final class PersonShareClickListener2 implements View.OnClickListener {
    private TabPersonActivity activity;

    PersonShareClickListener2(TabPersonActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, BaseShareActivity.class);
        this.activity.startActivity(intent);
    }
}
