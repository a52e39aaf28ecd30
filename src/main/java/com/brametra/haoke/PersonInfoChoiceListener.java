/*
 * Routes a two-item image-source dialog: item 0 calls takePhoto, item 1 calls pickImage, and any
 * other index does nothing.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoChoiceListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoChoiceListener(TabPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.takePhoto();
			break;
		case 1:
			this.activity.pickImage();
		}
	}
}
