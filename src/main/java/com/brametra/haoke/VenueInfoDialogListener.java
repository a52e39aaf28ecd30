package com.brametra.haoke;

import android.content.DialogInterface;

/**
 * 场所属性对话框点击事件
 */
final class VenueInfoDialogListener implements DialogInterface.OnClickListener {
	private VenueOptionsClickListener host;

	VenueInfoDialogListener(final VenueOptionsClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the index of the chosen dialog item. Indices 0 to 4 map to openShare, openPostEdit,
		// openForward, openMap and dialPhone, others are ignored, so the dialog item order must match.
		switch (which) {
			case 0:
				BaseVenueInfoActivity.openShare(host.activity);
				break;

			case 1:
				BaseVenueInfoActivity.openPostEdit(host.activity);
				break;

			case 2:
				BaseVenueInfoActivity.openForward(host.activity);
				break;

			case 3:
				BaseVenueInfoActivity.openMap(host.activity);
				break;

			case 4:
				BaseVenueInfoActivity.dialPhone(host.activity);
				break;
		}
	}
}
