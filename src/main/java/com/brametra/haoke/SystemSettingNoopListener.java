/*
 * Dialog button handler with an empty onClick; the activity kept in the field is never read, so
 * clicking runs no code of its own.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class SystemSettingNoopListener implements DialogInterface.OnClickListener {
	private BaseSystemSettingActivity activity = null;

	SystemSettingNoopListener(BaseSystemSettingActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int value) {
	}
}
