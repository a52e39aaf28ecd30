/*
 * Shows the product info screen's options as a four-item list dialog, and the choice goes to a
 * ProductInfoMenuListener that is given this listener.
 */
package com.brametra.haoke;

import android.view.View;

import com.brametra.haoke.image.UiUtils;

final class ProductOptionsClickListener implements View.OnClickListener {
    /**
     * Package-visible so that code holding this listener can reach the activity.
     */
    final BaseProductInfoActivity activity;

    ProductOptionsClickListener(BaseProductInfoActivity baseproductinfoactivity) {
    	super();
        activity = baseproductinfoactivity;
    }

    public final void onClick(View view) {
    	// The item order sets the index, 0 to 3, that the menu listener receives.
    	CharSequence[] items = { "我来上传一张", "查看美食位置", "查看所在餐厅", "分享美食"};
        BaseProductInfoActivity baseproductinfoactivity = this.activity;
        UiUtils.showListDialog(baseproductinfoactivity, baseproductinfoactivity.infoDialog, "选择操作", items, new ProductInfoMenuListener(this));
    }
}
