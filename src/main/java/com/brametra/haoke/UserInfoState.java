package com.brametra.haoke;

import com.brametra.haoke.types.User;

/**
 * Holds the user and the search keyword for a user info screen. Both start as null.
 */
final class UserInfoState {

	private BaseUserInfoActivity activity;
	private User user;
	private String keyword;


	public UserInfoState(BaseUserInfoActivity activity) {
		this.activity = activity;

	}


	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;

	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;

	}
	
	public String getKeyword() {
		return keyword;

	}

	
}
