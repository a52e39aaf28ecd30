/*
 * Click handler that only dismisses its dialog; the exit prompt uses it as its cancel button.
 */
package com.brametra.haoke.image;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

};
