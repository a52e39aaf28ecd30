package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * Paging and search state for the follower list. page starts at 0, and keyword and user stay null
 * until set.
 */
final class UserFollowerListState {
	private BaseUserFollowerListActivity activity;
	private int page;
	private String keyword;
	private TagList user;

	public UserFollowerListState(BaseUserFollowerListActivity activity) {
		this.activity = activity;
		page = 0;
	}

	public TagList getUser() { return user; }
	public void setPage(int page) { this.page = page; }
	public void setUser(TagList user) { this.user = user; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getKeyword() { return keyword; }
	public int getPage() { return page; }
}
