/*
 * Dialog button handler for the settings screen that ignores the press, whichever button it was;
 * the stored activity is never read.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    private BaseSystemSettingActivity activity;

    NoOpDialogListener(BaseSystemSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // No Op
    }
}
