package com.brametra.haoke;

import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TagList;

/**
 * Holds one product's item, tag list, tag, label and text. Item and detail stay null until set.
 */
final class ProductInfoHolder {
	private BaseProductInfoActivity activity;

	private TagList detail;

	private Item item;

	private String tag;

	private String label;

	private String text;

	public ProductInfoHolder(BaseProductInfoActivity activity) {
		this.activity = activity;
		this.text = null;
		this.label = null;
		this.tag = null;
	}

	public final Item getItem() {
		return this.item;
	}

	public final TagList getDetail() {
		return this.detail;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setItem(Item item) {
		this.item = item;
	}

	public final void setDetail(TagList detail) {
		this.detail = detail;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getText() {
		return this.text;
	}

	public final String getLabel() {
		return this.label;
	}
}
