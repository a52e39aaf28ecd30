/*
 * Keeps one product screen's ids, item and tag list as plain fields behind getters and setters,
 * with no checks or side effects.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

/**
 * Holds one product's item, tag list, user id, checkin id and item id. Item and detail stay null
 * until set.
 */
final class ProductInfoHolder {
	private BaseProductInfoActivity activity;

	private TagList detail;

	private Item item;

	private String userId;

	private String checkinId;

	private String itemId;

	/**
	 * The three ids are set to null here, and item and detail start null by default, so each
	 * getter returns null until its setter has been called.
	 */
	public ProductInfoHolder(BaseProductInfoActivity activity) {
		this.activity = activity;
		this.itemId = null;
		this.checkinId = null;
		this.userId = null;
	}

	public final Item getItem() {
		return this.item;
	}

	public final TagList getDetail() {
		return this.detail;
	}

	public final String getUserId() {
		return this.userId;
	}

	public final void setItem(Item item) {
		this.item = item;
	}

	public final void setDetail(TagList detail) {
		this.detail = detail;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public final void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}

	public final String getItemId() {
		return this.itemId;
	}

	public final String getCheckinId() {
		return this.checkinId;
	}
}
