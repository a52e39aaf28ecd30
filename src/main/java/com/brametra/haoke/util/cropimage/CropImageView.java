/*
 * Image view that draws the crop boxes over the bitmap and routes touches to them. While the
 * owning CropImage is cropping, touches only choose which box is focused, and a lift commits that
 * box and hides the rest. Otherwise a down on a box starts a move or resize, which each move event
 * applies by delta. Pans and zooms are mirrored into every box's matrix so the boxes stay on the
 * image. The context must be a CropImage, since onTouchEvent casts it.
 */
package com.brametra.haoke.util.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase {
	ArrayList highlights = new ArrayList();
	/**
	 * Edge code returned by getHit at the down event, reused for every move of that drag.
	 */
	private int hitType;
	/**
	 * Pointer position at the previous event, so each move passes a delta rather than absolute
	 * coordinates.
	 */
	private float lastX;
	private float lastY;
	private HighlightView activeHighlight = null;
	private Context context;

	public CropImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Unfocuses every box, then focuses the first one whose getHit at the pointer is not
	 * GROW_NONE. At most one box ends up focused, and none if the pointer misses them all.
	 */
	private void selectHighlight(final MotionEvent evt) {
		int index = 0;
		for (int i = 0; i < this.highlights.size(); i++) {
			HighlightView hv = (HighlightView) this.highlights.get(i);
			hv.focused = false;
			hv.invalidate();
		}
		while (index < this.highlights.size()) {
			HighlightView hv = (HighlightView) this.highlights.get(index);
			if (hv.getHit(evt.getX(), evt.getY()) == HighlightView.GROW_NONE) {
				index++;
				continue;
			}
			if (!hv.focused) {
				hv.focused = true;
				hv.invalidate();
			}
			break;

		}
		invalidate();
	}

	/**
	 * Pans by however far the box's drawn rectangle sticks out past the view; overflow on the left
	 * or top wins over the right or bottom. Example: a view spanning 0..480 and a box spanning
	 * 500..600 give X1 0 and X2 -120, so the pan is -120.
	 */
	private void ensureHighlightVisible(HighlightView hv) {
		Rect r = hv.drawRect;

		int panDeltaX1 = Math.max(0, this.viewLeft - r.left);
		int panDeltaX2 = Math.min(0, this.viewRight - r.right);

		int panDeltaY1 = Math.max(0, this.viewTop - r.top);
		int panDeltaY2 = Math.min(0, this.viewBottom - r.bottom);

		int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
		int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;

		if ((panDeltaX != 0) || (panDeltaY != 0))
			panBy(panDeltaX, panDeltaY);
	}

	/**
	 * Targets a scale at which the box fills 60% of the view's tighter dimension, never below 1.0.
	 * It zooms about the box centre only if the target differs from the current scale by more than
	 * 10%. Example: view 480x800, box 240x200 at scale 1 give 1.2, and a 0.167 change triggers the
	 * zoom.
	 */
	private void zoomToHighlight(HighlightView hv) {
		Rect r = hv.drawRect;

		float width = r.width();
		float height = r.height();
		float thisWidth = getWidth();
		float thisHeight = getHeight();
		float z1 = thisWidth / width * 0.6F;
		float z2 = thisHeight / height * 0.6F;
		float zoom = Math.min(z1, z2);
		zoom *= getScale();

		zoom = Math.max(1.0F, zoom);
		if ((Math.abs(zoom - getScale()) / zoom) > 0.1D) {
			float[] coordinates = { hv.cropRect.centerX(), hv.cropRect.centerY() };
			getImageMatrix().mapPoints(coordinates);
			startZoom(zoom, coordinates[0], coordinates[1]);
		}
		ensureHighlightVisible(hv);
	}

	@Override
	protected final void postTranslate(final float dx, final float dy) {
		super.postTranslate(dx, dy);
		for (int i = 0; i < this.highlights.size(); i++) {
			HighlightView hv = (HighlightView) this.highlights.get(i);
			hv.matrix.postTranslate(dx, dy);
			hv.invalidate();
		}
	}

	@Override
	protected final void zoomTo(final float scale_, final float centerX,
			final float centerY) {
		// After the zoom, each box's matrix is reset to the new image matrix rather than adjusted.
		super.zoomTo(scale_, centerX, centerY);
		for (Iterator it = this.highlights.iterator(); it.hasNext();) {
			HighlightView hv = (HighlightView) it.next();
			hv.matrix.set(getImageMatrix());
			hv.invalidate();
		}
	}

	public final void addHighlight(final HighlightView hv) {
		this.highlights.add(hv);
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < this.highlights.size(); i++)
			((HighlightView) this.highlights.get(i)).draw(canvas);
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmapDisplayed.getBitmap() != null) {
			for (Iterator it = this.highlights.iterator(); it.hasNext();) {
				HighlightView hv = (HighlightView) it.next();
				hv.matrix.set(getImageMatrix());
				hv.invalidate();
				if (hv.focused)
					zoomToHighlight(hv);
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		CropImage cropImage = ((CropImage) this.context);
		// Once saving has begun, touches are not handled and the gesture is not consumed.
		if (cropImage.saving) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (cropImage.cropping) {
				selectHighlight(event);
			} else {
				for (int i = 0; i < this.highlights.size(); i++) {
					HighlightView hv = (HighlightView) this.highlights.get(i);
					int edge = hv.getHit(event.getX(), event.getY());
					// The first box actually hit takes the drag; MOVE moves it, any other hit
					// resizes it.
					if (edge != HighlightView.GROW_NONE) {
						this.hitType = edge;
						this.activeHighlight = hv;
						this.lastX = event.getX();
						this.lastY = event.getY();
						this.activeHighlight
								.setMode(edge == HighlightView.MOVE ? CropMode.Move
										: CropMode.Grow);
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A lift while choosing commits the focused box as CropImage.highlightView, hides the
			// others and leaves choosing mode. It returns early, so center() is skipped; with no
			// focused box it falls through.
			if (cropImage.cropping)
			{
				for (int i = 0; i < this.highlights.size(); i++) {
					HighlightView hv = (HighlightView) this.highlights.get(i);
					if (hv.focused) {
						cropImage.highlightView = hv;
						for (int j = 0; j < this.highlights.size(); j++) {
							if (j != i) {
								((HighlightView) this.highlights.get(j)).hidden = true;
							}
						}
						zoomToHighlight(hv);
						((CropImage) this.context).cropping = false;
						return true;
					}
				}
			}
			else if (this.activeHighlight != null) {
				zoomToHighlight(this.activeHighlight);
				this.activeHighlight.setMode(CropMode.None);
			}
			// Cleared on every lift, so a later move without a new down edits nothing.
			this.activeHighlight = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (cropImage.cropping)
			{
				selectHighlight(event);
			}
			else if (this.activeHighlight != null) {
				this.activeHighlight.handleMotion(this.hitType, event.getX() - this.lastX,
						event.getY() - this.lastY);
				this.lastX = event.getX();
				this.lastY = event.getY();

				ensureHighlightVisible(this.activeHighlight);
			}
			break;
		}

		// Recenters after every lift that did not return early above, and during moves only at
		// scale 1.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			center();
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScale() == 1.0F) {
				center();
			}
		}
		return true;
	}
}
