/*
 * Handles a choice in the product options dialog by mapping the list position to one of four
 * static actions on BaseProductInfoActivity. Each action gets the activity held by the
 * ProductOptionsClickListener that built the dialog.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

final class ProductInfoMenuListener implements DialogInterface.OnClickListener {

	private ProductOptionsClickListener holder;

	ProductInfoMenuListener(ProductOptionsClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions follow the options of ProductOptionsClickListener: 我来上传一张, 查看美食位置,
		// 查看所在餐厅, 分享美食.
		switch (which) {
		// A position outside 0 to 3 matches no case, so the click has no effect.
		case 0:
			BaseProductInfoActivity.openShare(holder.activity);
			break;
		case 1:
			BaseProductInfoActivity.openVenueMap(holder.activity);
			break;
		case 2:
			BaseProductInfoActivity.openVenueInfo(holder.activity);
			break;
		case 3:
			BaseProductInfoActivity.openForward(holder.activity);
			break;
		}
	}
}
