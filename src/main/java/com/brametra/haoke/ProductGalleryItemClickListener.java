/*
 * Gallery selection handler for the product screen. The tapped thumbnail becomes the framed one
 * and its position becomes galleryPosition. The matching entry of productState's detail list then
 * becomes the current item, and only after that is the product view refreshed. framedThumbnail is
 * state shared with the activity that persists between clicks.
 */
package com.brametra.haoke;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brametra.haoke.types.Item;

final class ProductGalleryItemClickListener implements AdapterView.OnItemClickListener {
    private BaseProductInfoActivity activity;

    ProductGalleryItemClickListener(BaseProductInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the orange frame to the tapped thumbnail. The old one loses its padding first, so only
     * one is ever framed. position also indexes productState's items, so the gallery must list the
     * same items in the same order.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.activity.framedThumbnail != null) {
            this.activity.framedThumbnail.setPadding(0, 0, 0, 0);
        }
        this.activity.galleryPosition = position;
        if (this.activity.debugEnabled) {
            Log.d("BaseProductInfoActivity", "onItemClick mPosition:" + this.activity.galleryPosition);
        }
        this.activity.framedThumbnail = (ImageView) view;
        // The two-pixel padding lets the orange background show as a border around the image.
        // Padding 0 on the previous view hides that border again.
        this.activity.framedThumbnail.setPadding(2, 2, 2, 2);
        this.activity.framedThumbnail.setBackgroundColor(this.activity.getResources().getColor(R.color.orange_highlight));
        // With position 3, element 3 of getDetail supplies both the item id (its title) and the
        // item itself. refreshProduct runs only after both have been set.
        this.activity.productState.setItemId(((Item) this.activity.productState.getDetail().get(position)).getTitle());
        this.activity.productState.setItem((Item) this.activity.productState.getDetail().get(position));
        this.activity.refreshProduct();
    }
}
