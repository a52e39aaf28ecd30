/*
 * Positive-button handler for the delete confirmation dialog: it reaches the checkin screen
 * through the owning listener and calls loadData with code 6.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private DeleteConfirmClickListener owner;

	ConfirmDeleteListener(DeleteConfirmClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dailog, int which) {
			this.owner.activity.loadData(6);
	}
}
