/*
 * Raw-typed ArrayList that also carries a label string; elements are unchecked, so callers cast
 * them on read.
 */
package com.brametra.haoke.types;

import java.util.ArrayList;

public final class TagList extends ArrayList implements Entity {

	private String label;

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}
}
