/*
 * Holds the TagList result of a product search for an activity through a plain getter and setter;
 * keyword starts null and is never changed here.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class ProductResultHolder {
	private BaseFindProductbyNameActivity activity;

	private TagList product;
	private String keyword;

	public ProductResultHolder(BaseFindProductbyNameActivity activity) {
		this.activity = activity;

		keyword = null;
	}

	public final TagList getProduct() {
		return product;
	}

	public final void setProduct(TagList product) {
		this.product = product;
	}
}
