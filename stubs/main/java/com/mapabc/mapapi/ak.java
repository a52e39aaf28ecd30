// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for ItemizedOverlay.OnFocusChangeListener.
package com.mapabc.mapapi;

/** Told when the focused item of a {@link d} changes. */
public interface ak {
    /** newFocus is null when the focus was cleared. */
    void a(aj newFocus);
}
