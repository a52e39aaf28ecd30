package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * Display type and search state for the feed list. type starts at 0, and keyword and items stay null
 * until set.
 */
final class UserFeedListState {
	private BaseUserFeedListActivity activity;
	private int type;
	private String keyword;
	private TagList items;

	public UserFeedListState(BaseUserFeedListActivity activity) {
		this.activity = activity;
		type = 0;
	}

	public TagList getItems() { return items; }
	public void setType(int type) { this.type = type; }
	public void setItems(TagList items) { this.items = items; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getKeyword() { return keyword; }
	public int getType() { return type; }
}
