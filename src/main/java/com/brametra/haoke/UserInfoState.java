package com.brametra.haoke;

import com.brametra.haoke.types.User;

/**
 * Holds the user and the user id for a user info screen. Both start as null.
 */
final class UserInfoState {

	private BaseUserInfoActivity activity;
	private User user;
	private String userId;


	public UserInfoState(BaseUserInfoActivity activity) {
		this.activity = activity;

	}


	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;

	}
	
	public void setUserId(String userId) {
		this.userId = userId;

	}
	
	public String getUserId() {
		return userId;

	}

	
}
