package com.brametra.haoke;

import com.brametra.haoke.types.User;

/**
 * Profile fields edited on TabPersonInfoActivity. Every field starts null. remark holds the cropped
 * avatar file, school the new nickname, hometown the chosen gender (null means none was chosen,
 * which PersonInfoGenderConfirmListener checks), avatarUrl and nickname the old and the new
 * password, company the text of the phone-binding SMS.
 */
final class TabPersonInfoHolder {

	public TabPersonInfoHolder(TabPersonInfoActivity activity) {
		this.activity = activity;
		remark = null;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * The old and the new password (avatarUrl, nickname) are set only together, through this method.
	 */
	public final void setAvatarAndNickname(String url, String nick) {
		avatarUrl = url;
		nickname = nick;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setSchool(String school) {
		this.school = school;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public final String getSchool() {
		return school;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getHometown() {
		return hometown;
	}

	public final User getUser() {
		return user;
	}

	public final String getCompany() {
		return company;
	}

	private TabPersonInfoActivity activity;

	private User user;

	private String remark;

	private String nickname;

	private String avatarUrl;

	private String company;

	private String hometown;

	private String school;
}
