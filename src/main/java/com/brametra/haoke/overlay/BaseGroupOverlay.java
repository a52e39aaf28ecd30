/*
 * Keeps a TagList for subclasses that turn its entries into map markers by index. The count it
 * reports is zero until setItems stores a list. setItems then calls the superclass's b(). The two
 * tap overrides only add debug logging and return whatever the superclass returns.
 */
package com.brametra.haoke.overlay;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.brametra.haoke.config.DebugFlags;
import com.brametra.haoke.types.TagList;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.d;
import com.mapabc.mapapi.t;

/**
 * This abstract class provides support for using TagLists with MapViews.
 */
public abstract class BaseGroupOverlay extends d {
    /**
     * Copied once from DebugFlags when the class initialises, so the debug log lines below follow
     * that constant.
     */
    private static boolean DEBUG = DebugFlags.DEBUG;
    /**
     * Package-private so subclasses read entries by index from the same list whose size the count
     * method reports.
     */
    TagList items = null;

    public BaseGroupOverlay(Drawable marker) {
        super(a(marker));
    }

    @Override
    public int a() {
        // A null list counts as zero entries, so a count taken before setItems returns 0.
        return (items == null) ? 0 : items.size();
    }

    public void setItems(TagList newItems) {
        // With assertions enabled, a null list or a list without a label throws AssertionError
        // here, before anything is stored.
        assert (newItems.getLabel() != null);
        items = newItems;
        super.b();
    }

    @Override
    public boolean a(t p, MapView mapView) {
        // With DEBUG on, this reads items.getLabel(), so it needs setItems to have stored a list
        // first.
        if (DEBUG) Log.d("BaseGroupItemizedOverlay", "onTap: " + items.getLabel() + " " + p);
        return super.a(p, mapView);
    }

    @Override
    protected boolean c(int idx) {
        if (DEBUG) Log.d("BaseGroupItemizedOverlay", "onTap: " + items.getLabel() + " " + idx);
        return super.c(idx);
    }
}
