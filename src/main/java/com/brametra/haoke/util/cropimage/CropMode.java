/*
 * HighlightView.setMode stores one of these, and draw shows edge handles only in Grow.
 */
package com.brametra.haoke.util.cropimage;

/**
 * What a drag on a HighlightView does: nothing, move the box, or resize it.
 */
enum CropMode {
	None, Move, Grow
}
