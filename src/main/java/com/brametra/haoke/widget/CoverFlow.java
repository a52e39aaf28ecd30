/*
 * Adds no behaviour to Gallery; its one constructor takes the attributes a layout passes when it
 * inflates the view.
 */
package com.brametra.haoke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of nearby product covers. It is a plain Gallery; the covers overlap through the
 * negative spacing that TabNearbyActivity sets.
 */
public class CoverFlow extends Gallery {
	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
