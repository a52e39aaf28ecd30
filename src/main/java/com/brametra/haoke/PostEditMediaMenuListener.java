package com.brametra.haoke;

import android.content.DialogInterface;
import android.view.View;

final class PostEditMediaMenuListener implements DialogInterface.OnClickListener {
	PostEditMediaMenuListener(BasePostEdit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is the menu item index. 0 takes a photo, 1 picks one, 2 hides and clears it, and
		// others are ignored.
		switch (id) {
		case 0:
			activity.takePhoto();
			break;
		case 1:
			activity.pickImage();
			break;
		case 2:
			activity.photoView.setVisibility(View.GONE);
			BasePostEdit.clearPhotoSelected(activity);
			break;
		}
	}

	private BasePostEdit activity;
}
