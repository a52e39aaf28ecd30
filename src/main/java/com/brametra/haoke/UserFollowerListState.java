package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * Display type and search state for the follower list. type starts at 0, and keyword and users stay
 * null until set.
 */
final class UserFollowerListState {
	private BaseUserFollowerListActivity activity;
	private int type;
	private String keyword;
	private TagList users;

	public UserFollowerListState(BaseUserFollowerListActivity activity) {
		this.activity = activity;
		type = 0;
	}

	public TagList getUsers() { return users; }
	public void setType(int type) { this.type = type; }
	public void setUsers(TagList users) { this.users = users; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getKeyword() { return keyword; }
	public int getType() { return type; }
}
