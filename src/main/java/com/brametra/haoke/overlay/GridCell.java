/*
 * Holds a row and a column, both starting at zero, with no accessors.
 */
package com.brametra.haoke.overlay;

public final class GridCell {
    private int row = 0, col = 0;
}
