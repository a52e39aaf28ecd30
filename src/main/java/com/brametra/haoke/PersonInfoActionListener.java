package com.brametra.haoke;

import android.content.DialogInterface;

final class PersonInfoActionListener implements DialogInterface.OnClickListener {
	private TabPersonInfoActivity activity;
	
	PersonInfoActionListener(TabPersonInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 this.activity.logout();
	}
}
