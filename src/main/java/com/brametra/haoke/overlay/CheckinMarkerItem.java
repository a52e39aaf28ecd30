package com.brametra.haoke.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.brametra.haoke.R;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.types.Item;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.t;

import java.io.InputStream;

public final class CheckinMarkerItem extends aj {
    private Item item;

    /**
     * Builds one ARGB_8888 marker per item: the pin bitmap stretched to full size, then the item's
     * photo (or the default avatar) drawn on top inside the inset square.
     */
    public CheckinMarkerItem(t point, Item item, Context context, RemoteResourceManager store, Bitmap normalIcon) {
        super(point, item.getStatus(), item.getShareUrl());
        this.item = item;
        /* Make marker a 48x56dip image with 8dp offset on left, 12dp offset on top of 32dp square image */
        final float dp = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds dip to the nearest pixel. At density 1.5 the
        // marker is 72x84 px with a 12x18 px inset.
        int markerWidth = (int) (48 * dp + 0.5f);
        int markerHeight = (int) (56 * dp + 0.5f);
        int imageOffsetX = (int) (8 * dp + 0.5f);
        int imageOffsetY = (int) (12 * dp + 0.5f);
        // The same inset is taken off both sides, so the image area stays centred. At density 1.5
        // that is 72-24 by 84-36, a 48x48 px square.
        int imageWidth = markerWidth - imageOffsetX * 2;
        int imageHeight = markerHeight - imageOffsetY * 2;
        Bitmap markerImage = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(markerImage);
        Paint paint = new Paint();
        if (CheckinOverlay.DEBUG) Log.d("CheckinItemizedGroupOverlay", item.getOwnerName());
        /* Add base pin */
        c.drawBitmap(normalIcon, new Rect(0, 0, normalIcon.getWidth(), normalIcon.getHeight()),
                new Rect(0, 0, markerWidth, markerHeight), paint);
        /* Add image onto base pin if available */
        try {
            // An item without a photo has no URL: Uri.parse throws and the default image is drawn.
            Uri imageStreamUri = Uri.parse(item.getImageUrl("l"));
            /* Use the resource manager to open the image */
            InputStream photoStream = store.openStream(imageStreamUri);
            // decodeStream returns null for data it cannot decode; getWidth then throws, and the
            // catch draws the default image instead.
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(photoStream);
            } finally {
                photoStream.close();
            }
            // The source rect is the whole photo and the destination is the fixed square, so any
            // aspect ratio is stretched to fit.
            c.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                    new Rect(imageOffsetX, imageOffsetY, imageOffsetX + imageWidth, imageOffsetY + imageHeight), paint);
        } catch (Exception e) {
            /* use default image on fetch failure */
            Bitmap defImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.productavatar_def_s);
            c.drawBitmap(defImage, new Rect(0, 0, defImage.getWidth(), defImage.getHeight()),
                    new Rect(imageOffsetX, imageOffsetY, imageWidth + imageOffsetX, imageHeight + imageOffsetY), paint);
        }
        
        /* Construct final marker icon drawable */
        Drawable markerImageDrawable = new BitmapDrawable(markerImage);
        // Bounds run from -width/2 to width/2 and from -height to 0, which puts the bottom centre
        // of the marker at the drawable's origin.
        markerImageDrawable.setBounds(-markerWidth / 2, -markerHeight, markerWidth / 2, 0);  // 1/2 width, full height
        
        a(markerImageDrawable);
    }
}
