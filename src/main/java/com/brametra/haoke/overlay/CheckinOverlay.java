/*
 * Shows checkin Items on the map, one marker per list entry. The marker index matches the index
 * into the inherited items list. Both pin bitmaps are rendered once in the constructor, and each
 * marker is then built from the normal pin plus the item's photo. Overlay taps and item taps go to
 * an optional CheckinListener. Shadows are always drawn with the shadow flag off.
 */
package com.brametra.haoke.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.brametra.haoke.R;
import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.types.Item;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.t;

public final class CheckinOverlay extends BaseGroupOverlay {
    /**
     * Public so CheckinMarkerItem can check it before logging the item's owner name.
     */
    public static final boolean DEBUG = DebugFlags.DEBUG;
    private Context context;
    private CheckinListener listener;
    private RemoteResourceManager store;
    private aj selectedItem;

    /* Base layers for markers on map */
    private Bitmap normalIcon;
    private Bitmap selectedIcon;

    public CheckinOverlay(Context context, RemoteResourceManager store, Drawable marker, CheckinListener listener) {
        super(marker);
        this.context = context;
        this.store = store;
        this.listener = listener;
        this.selectedItem = null;
        Drawable normal = context.getResources().getDrawable(R.drawable.pin_checkin_single);
        Drawable selected = context.getResources().getDrawable(R.drawable.pin_checkin_single);
        // Bounds must be set before drawing. drawableToBitmap draws with the drawable's own
        // bounds, and without them nothing would land on the bitmap.
        normal.setBounds(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());
        selected.setBounds(0, 0, selected.getIntrinsicWidth(), selected.getIntrinsicHeight());
        normalIcon = drawableToBitmap(normal);
        selectedIcon = drawableToBitmap(selected);
}

	/**
	 * The bitmap takes the drawable's intrinsic size. A drawable reporting zero or negative
	 * intrinsic size makes Bitmap.createBitmap throw IllegalArgumentException.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }
    
    @Override
    protected final aj a(int i) {
        Item item = (Item) items.get(i);
        int lat = (int) (Double.parseDouble(item.getLatitude()) * 1E6);
        int lng = (int) (Double.parseDouble(item.getLongitude()) * 1E6);
        t point = new t(lat, lng);
        return new CheckinMarkerItem(point, item, context, store, normalIcon);
    }
    
    @Override
    public final void a(Canvas canvas, MapView mapView, boolean shadow) {
    	super.a(canvas, mapView, false);
    }
    
	@Override
	public final boolean a(t point, MapView mapView) {
		// Any tap on the overlay notifies the listener first, before the superclass handles the
		// point.
		if (listener != null)
			listener.onOverlayTap();

		return super.a(point, mapView);
	}
    
	/**
	 * Called to signal that user tapped on point labeled by indexed Checkin
	 */
	@Override
	public final boolean c(int index) {
		/* Notify listener of tap if so */
		if (listener != null) {
			// The listener only receives the Item at the tapped index, which is the same entry
			// a(int) built the marker from.
			CheckinListener listener = this.listener;
			b(index);
			listener.onItemTap((Item) items.get(index));
		}
		
        /* remember new selection */
        selectedItem = b(index);

		// Reports every item tap as handled, whether or not a listener is set.
		return true;
	}
}
