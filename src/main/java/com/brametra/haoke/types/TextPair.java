/*
 * Holds two strings, a title and its subtitle, through plain accessors with no defaults, so either
 * may be null.
 */
package com.brametra.haoke.types;

/**
 * 两个文本对，比如 标题 & 副标题。
 * 
 */
public final class TextPair implements Entity {

	private String title;
	private String subtitle;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}
}
