package com.brametra.haoke;

import android.content.DialogInterface;
import android.view.View;

final class PostEditMediaMenuListener implements DialogInterface.OnClickListener {
	PostEditMediaMenuListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is the menu item index. 0 picks a photo, 1 takes one, 2 hides and clears it, and
		// others are ignored.
		switch (id) {
		case 0:
			activity.choosePhoto();
			break;
		case 1:
			activity.takePhoto();
			break;
		case 2:
			activity.photoView.setVisibility(View.GONE);
			BasePostEdit.clearPhotoSelection(activity);
			break;
		}
	}

	private BasePostEdit activity;
}
