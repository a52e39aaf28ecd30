/*
 * Handles a two-choice dialog on the product info screen, showing a toast with the chosen index
 * for choices 0 and 1; any other index does nothing.
 */
package com.brametra.haoke;

import android.content.DialogInterface;

import com.brametra.haoke.image.ToastUtil;

final class ProductImageDialogListener implements DialogInterface.OnClickListener {
    private BaseProductInfoActivity activity;

    ProductImageDialogListener(BaseProductInfoActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(DialogInterface dialog, int arg) {
        switch (arg) {
            case 0:
                ToastUtil.showMessage(this.activity.getBaseContext(), "0");
                return;
            case 1:
                ToastUtil.showMessage(this.activity.getBaseContext(), "1");
                return;
            default:
                return;
        }
    }
}
