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
		// which is the index of the chosen dialog item. Indices 0 to 4 map to runOption0 to
		// runOption4, others are ignored, so the dialog item order must match.
		switch (which) {
			case 0:
				BaseVenueInfoActivity.runOption0(host.activity);
				break;

			case 1:
				BaseVenueInfoActivity.runOption1(host.activity);
				break;

			case 2:
				BaseVenueInfoActivity.runOption2(host.activity);
				break;

			case 3:
				BaseVenueInfoActivity.runOption3(host.activity);
				break;

			case 4:
				BaseVenueInfoActivity.runOption4(host.activity);
				break;
		}
	}
}
