/*
 * Mutable holder for a venue id, a product id and a product tag list, each read and written
 * through plain getters and setters. Both ids start null, and the product stays null until it is
 * set.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class ProductVenueHolder {

	public TagList getProduct() {
		return product;
	}

	public void setProduct(TagList product) {
		this.product = product;
	}

	public ProductVenueHolder(BaseFindProductInOtherVenuesActivity activity) {
		this.activity = activity;
		venueId = null;
		productId = null;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getVenueId() {
		return venueId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	private BaseFindProductInOtherVenuesActivity activity;

	private String venueId;
	private String productId;
	private TagList product;
}
