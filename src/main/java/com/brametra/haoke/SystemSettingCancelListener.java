/*
 * Dialog button handler whose onClick does nothing; the stored activity is never read, so the
 * button adds no action beyond what the dialog itself does.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class SystemSettingCancelListener implements DialogInterface.OnClickListener {
	private BaseSystemSettingActivity activity = null;

	SystemSettingCancelListener(BaseSystemSettingActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int value) {
	}
}
