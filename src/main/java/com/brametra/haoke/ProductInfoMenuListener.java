package com.brametra.haoke;

import android.content.DialogInterface;

final class ProductInfoMenuListener implements DialogInterface.OnClickListener {

	private ProductOptionsClickListener holder;

	ProductInfoMenuListener(ProductOptionsClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions must match the order of the options in the dialog. Positions above 4 are
		// ignored.
		switch (which) {
		case 0:
			holder.activity.dealCheckin();
			break;
		case 1:
			holder.activity.dealShare();
			break;
		case 2:
			holder.activity.dealViewPosition();
			break;
		case 3:
			holder.activity.dealUpdateVenue();
			break;
		case 4:
			holder.activity.dealPhoneCall();
			break;
		}
	}
}
