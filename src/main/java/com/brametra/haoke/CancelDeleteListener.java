/*
 * Negative-button handler for the delete confirmation dialog: it only dismisses the dialog, so the
 * item stays untouched.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	private DeleteConfirmClickListener owner;

	CancelDeleteListener(
			DeleteConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dailog, int which) {
		dailog.dismiss();
	}
}
