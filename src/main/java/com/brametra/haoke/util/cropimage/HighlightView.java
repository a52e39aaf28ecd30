/*
 * Holds one crop box for the crop view. getHit classifies a touch in view coordinates,
 * handleMotion converts the drag back to bitmap pixels through the current layout and then moves
 * or grows cropRect, and draw paints the outline, the dim mask and the handles. cropRect is the
 * source of truth; drawRect is derived from it through matrix by computeLayout and must be
 * recomputed with invalidate whenever the owner replaces matrix. Every move or resize ends with
 * keepInsideImage, a new drawRect and a repaint of the owning view.
 */
package com.brametra.haoke.util.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * One crop box. cropRect is in bitmap pixels and always stays inside the bitmap; matrix maps it
 * onto the view, giving drawRect. A focused box dims everything outside itself.
 */
class HighlightView {
	// getHit results: 1 misses, 32 moves, any mix of the edge bits resizes.
	static final int GROW_NONE = 1;
	/**
	 * The edge values are separate bits, so a corner touch combines two of them: left plus top
	 * gives 10.
	 */
	static final int GROW_LEFT = 2;
	static final int GROW_RIGHT = 4;
	static final int GROW_TOP = 8;
	static final int GROW_BOTTOM = 16;
	static final int MOVE = 32;
	/**
	 * HIT_SLOP is in view pixels around the drawn box; MIN_SIZE is in bitmap pixels of cropRect.
	 */
	private static final float HIT_SLOP = 20F;
	private static final float MIN_SIZE = 25F;

	boolean focused;
	boolean hidden;
	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	private final View view;
	private final RectF imageRect;
	private final boolean circle;
	private final boolean maintainAspectRatio;
	private final float aspectRatio;
	private CropMode mode = CropMode.None;
	private final Paint dimPaint = new Paint();
	private final Paint outlinePaint = new Paint();
	private final Paint handlePaint = new Paint();

	HighlightView(final View view, final Matrix matrix, final Rect imageRect,
			final RectF cropRect, final boolean circle, final boolean maintainAspectRatio) {
		this.view = view;
		// The constructor copies the matrix, so later changes to the view's matrix are not seen
		// until the matrix field is replaced and invalidate runs.
		this.matrix = new Matrix(matrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.circle = circle;
		this.maintainAspectRatio = maintainAspectRatio;
		// The ratio is fixed from the first box, and growBy keeps it when maintainAspectRatio is
		// set: a 640×480 box gives about 1.333.
		this.aspectRatio = cropRect.width() / cropRect.height();
		this.drawRect = computeLayout();
		this.dimPaint.setARGB(125, 50, 50, 50);
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setStrokeWidth(3F);
		this.outlinePaint.setAntiAlias(true);
		this.handlePaint.setColor(0xFFFF8A00);
	}

	private Rect computeLayout() {
		RectF r = new RectF(this.cropRect);
		this.matrix.mapRect(r);
		// Rounded to whole pixels for drawing and for hit tests.
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
				Math.round(r.bottom));
	}

	/**
	 * Recomputes drawRect after the matrix changed.
	 */
	void invalidate() {
		this.drawRect = computeLayout();
	}

	void setMode(final CropMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			this.view.invalidate();
		}
	}

	/**
	 * The casts truncate toward zero, so a left edge of 10.7 gives 10. Each call returns a new
	 * Rect, leaving cropRect untouched.
	 */
	Rect getCropRect() {
		return new Rect((int) this.cropRect.left, (int) this.cropRect.top,
				(int) this.cropRect.right, (int) this.cropRect.bottom);
	}

	void draw(final Canvas canvas) {
		if (this.hidden) {
			return;
		}
		Path path = new Path();
		if (this.circle) {
			path.addCircle(this.drawRect.exactCenterX(), this.drawRect.exactCenterY(),
					this.drawRect.width() / 2F, Path.Direction.CW);
		} else {
			path.addRect(new RectF(this.drawRect), Path.Direction.CW);
		}
		if (!this.focused) {
			this.outlinePaint.setColor(0xFF000000);
			canvas.drawPath(path, this.outlinePaint);
			return;
		}
		Rect viewRect = new Rect();
		this.view.getDrawingRect(viewRect);
		// The save and restore keep the clip from also hiding the outline drawn after it.
		canvas.save();
		// Clipping with DIFFERENCE dims the whole view except the box or circle itself.
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawRect(viewRect, this.dimPaint);
		canvas.restore();
		this.outlinePaint.setColor(0xFFFF8A00);
		canvas.drawPath(path, this.outlinePaint);
		if (this.mode == CropMode.Grow) {
			// 缩放时在四条边的中点画出拖动点
			Rect r = this.drawRect;
			// The handles are 12 px squares centred on each edge midpoint.
			drawHandle(canvas, r.left, r.centerY());
			drawHandle(canvas, r.right, r.centerY());
			drawHandle(canvas, r.centerX(), r.top);
			drawHandle(canvas, r.centerX(), r.bottom);
		}
	}

	private void drawHandle(final Canvas canvas, final int x, final int y) {
		canvas.drawRect(x - 6, y - 6, x + 6, y + 6, this.handlePaint);
	}

	/**
	 * Which part of the box a touch at view point x,y grabs: near an edge (or the rim of a circle)
	 * resizes, inside moves, elsewhere misses.
	 */
	int getHit(final float x, final float y) {
		// Uses the current matrix rather than the cached drawRect, so the test matches the matrix
		// as it is now.
		Rect r = computeLayout();
		if (this.circle) {
			float dx = x - r.centerX();
			float dy = y - r.centerY();
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			float radius = r.width() / 2F;
			// Example: centre 200,200, radius 100, and a touch at 205,95: the distance is about
			// 105.1, within 20 of the rim, and |dy| > |dx| with dy < 0, so the result is GROW_TOP.
			if (Math.abs(distance - radius) <= HIT_SLOP) {
				if (Math.abs(dy) > Math.abs(dx)) {
					return dy < 0 ? GROW_TOP : GROW_BOTTOM;
				}
				return dx < 0 ? GROW_LEFT : GROW_RIGHT;
			}
			return distance < radius ? MOVE : GROW_NONE;
		}
		// An edge counts only within its own span plus the slop. A touch level with the left edge
		// but far above the box therefore misses it.
		boolean withinX = x >= r.left - HIT_SLOP && x < r.right + HIT_SLOP;
		boolean withinY = y >= r.top - HIT_SLOP && y < r.bottom + HIT_SLOP;
		int hit = 0;
		if (withinY && Math.abs(r.left - x) < HIT_SLOP) {
			hit |= GROW_LEFT;
		}
		if (withinY && Math.abs(r.right - x) < HIT_SLOP) {
			hit |= GROW_RIGHT;
		}
		if (withinX && Math.abs(r.top - y) < HIT_SLOP) {
			hit |= GROW_TOP;
		}
		if (withinX && Math.abs(r.bottom - y) < HIT_SLOP) {
			hit |= GROW_BOTTOM;
		}
		// Example: a box at 100..300 on both axes and a touch at 200,200 is near no edge but
		// inside the box, so it moves; a touch at 400,400 gives GROW_NONE.
		if (hit == 0) {
			hit = r.contains((int) x, (int) y) ? MOVE : GROW_NONE;
		}
		return hit;
	}

	/**
	 * Applies a drag of dx,dy view pixels to the part of the box that getHit returned.
	 */
	void handleMotion(final int edge, final float dx, final float dy) {
		if (edge == GROW_NONE) {
			return;
		}
		Rect r = computeLayout();
		// Converts view pixels to bitmap pixels: a cropRect 200 wide drawn 100 wide turns a drag
		// of 10 into 20.
		float xDelta = dx * (this.cropRect.width() / r.width());
		float yDelta = dy * (this.cropRect.height() / r.height());
		if (edge == MOVE) {
			moveBy(xDelta, yDelta);
			return;
		}
		// Clears the axis that the grabbed edge does not control, so dragging the top edge
		// sideways changes nothing horizontally.
		if ((edge & (GROW_LEFT | GROW_RIGHT)) == 0) {
			xDelta = 0F;
		}
		if ((edge & (GROW_TOP | GROW_BOTTOM)) == 0) {
			yDelta = 0F;
		}
		// Dragging the left or top edge outwards is a negative delta but grows the box.
		growBy((edge & GROW_LEFT) != 0 ? -xDelta : xDelta,
				(edge & GROW_TOP) != 0 ? -yDelta : yDelta);
	}

	private void moveBy(final float dx, final float dy) {
		this.cropRect.offset(dx, dy);
		keepInsideImage(this.cropRect);
		this.drawRect = computeLayout();
		this.view.invalidate();
	}

	/**
	 * Grows the box by dx on the left and on the right, and dy on the top and on the bottom,
	 * keeping it within the image, at least MIN_SIZE, and at its first aspect ratio when asked.
	 */
	private void growBy(float dx, float dy) {
		// With a kept aspect of 2, a dx of 10 forces a dy of 5. The axis that was dragged drives
		// the other.
		if (this.maintainAspectRatio) {
			if (dx != 0F) {
				dy = dx / this.aspectRatio;
			} else if (dy != 0F) {
				dx = dy * this.aspectRatio;
			}
		}
		RectF r = new RectF(this.cropRect);
		// Example: a box 900 wide in an image 1000 wide with dx 100 would grow to 1100, so dx is
		// cut to 50 and the width ends at 1000.
		if (dx > 0F && r.width() + 2 * dx > this.imageRect.width()) {
			dx = (this.imageRect.width() - r.width()) / 2F;
			if (this.maintainAspectRatio) {
				dy = dx / this.aspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > this.imageRect.height()) {
			dy = (this.imageRect.height() - r.height()) / 2F;
			if (this.maintainAspectRatio) {
				dx = dy * this.aspectRatio;
			}
		}
		// A negative inset grows the box on both sides, so its width changes by twice dx and its
		// centre stays put.
		r.inset(-dx, -dy);
		// Example: a width of 10 is widened by 7.5 on each side, to 25.
		if (r.width() < MIN_SIZE) {
			r.inset(-(MIN_SIZE - r.width()) / 2F, 0F);
		}
		// With a kept aspect, the minimum height follows from the minimum width, so the ratio is
		// kept at the smallest size.
		float minHeight = this.maintainAspectRatio ? MIN_SIZE / this.aspectRatio : MIN_SIZE;
		if (r.height() < minHeight) {
			r.inset(0F, -(minHeight - r.height()) / 2F);
		}
		// Growing from the centre can push one side past an image edge, so the box is shifted
		// back; its size was already capped at the image size.
		keepInsideImage(r);
		this.cropRect.set(r);
		this.drawRect = computeLayout();
		this.view.invalidate();
	}

	private void keepInsideImage(final RectF r) {
		// Only moves r and never resizes it, so it keeps r inside only when r is no larger than
		// the image.
		r.offset(Math.max(0F, this.imageRect.left - r.left), Math.max(0F, this.imageRect.top - r.top));
		r.offset(Math.min(0F, this.imageRect.right - r.right),
				Math.min(0F, this.imageRect.bottom - r.bottom));
	}
}
