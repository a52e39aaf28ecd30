/*
 * Multi-choice dialog callback on the system settings screen. Each tick maps the item position to
 * a preference key and writes that key through the activity's app.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

/**
 * Stores the checked state of the four notification types as preferences.
 */
final class NotifyTypeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private BaseSystemSettingActivity activity = null;

	NotifyTypeChoiceListener(BaseSystemSettingActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int position, boolean checked) {
		// Stays null for an unknown position, and the check below then skips writing.
		String key = null;
    // Positions must follow the dialog's item order. Any other position changes nothing.
    switch (position) {
        case 0: 
         key = "feed";
            break;
        case 1: 
         key = "comment";
            break;
        // Example: position 2, the third item, maps to "message". Ticking it writes "0" under that
        // key, and unticking it writes null.
        case 2: 
         key = "message";
            break;
        case 3: 
         key = "follower";
            break;
        default: 
	        break;
    }
    if (key != null) {
        // A checked option stores "0", and an unchecked one stores null for its key.
        if (checked) {
            activity.app.setPreference(key, "0");
        } else {
            activity.app.setPreference(key, null);
        }
    }
}
}
