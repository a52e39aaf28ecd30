/*
 * Shows Venues on the map, building each marker from the entry at the same index in the inherited
 * items list. Overlay taps and venue taps go to an optional VenueListener. Selection highlighting
 * runs through one VenueSelectionListener. That listener is handed to the superclass only by
 * enableSelection, and it reads this overlay's context and selectedItem to swap icons. Shadows are
 * always drawn with the shadow flag off.
 */
package com.brametra.haoke.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.image.GeoPointUtils;
import com.brametra.haoke.image.RemoteResourceManager;
import com.brametra.haoke.types.Venue;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.ak;
import com.mapabc.mapapi.t;

/**
 * Overlays venues on the map.
 */
public final class VenueOverlay extends BaseGroupOverlay {
    private static boolean DEBUG = DebugFlags.DEBUG;
    /**
     * Created once per overlay and bound to it, so every selection change updates this overlay's
     * selectedItem.
     */
    private final ak selectionListener = new VenueSelectionListener(this);
    /**
     * Package-private because VenueSelectionListener needs it to build the marker icons.
     */
    Context context;
    private RemoteResourceManager store;
	private VenueListener listener;
    
    /**
     * Package-private so VenueSelectionListener can read the previous selection and store the new
     * one.
     */
    aj selectedItem = null;

    public VenueOverlay(Context context, RemoteResourceManager store, Drawable marker, VenueListener listener) {
        super(marker);
        this.context = context;
        this.store = store;
        this.listener = listener;
        this.selectedItem = null;
    }

    @Override
    protected final aj a(int i) {
        Venue venue = (Venue) items.get(i);
        t point = GeoPointUtils.parsePoint(venue.getLatitude(), venue.getLongitude());
        return new VenueMarkerItem(point, venue, context);
    }
    
    @Override
    public final void a(Canvas canvas, MapView mapView, boolean shadow) {
    	super.a(canvas, mapView, false);
    }
    
	@Override
	public final boolean a(t point, MapView mapView) {
		// Notifies the listener of any overlay tap before the superclass processes the point.
		if (listener != null)
			listener.onOverlayTap();

		return super.a(point, mapView);
	}
    
	/**
	 * Called to signal that user tapped on point labeled by indexed Venue
	 */
	@Override
	public final boolean c(int index) {
		/* Notify listener of tap, if any */
		if (listener != null) {
			// The listener gets the Venue at the tapped index, the same entry a(int) used to build
			// that marker.
			VenueListener listener = this.listener;
			b(index);
            listener.onVenueTap((Venue) items.get(index));
		}
	    
        // Reports every venue tap as handled, even when no listener is set.
        return true;
	}
	
	/** Add venue selection event listener */
	public final void enableSelection() {
		// Registers the single selectionListener with the superclass. Without this call, nothing
		// shown here ever invokes it, so icons are never swapped.
		super.a(selectionListener);
	}
}
