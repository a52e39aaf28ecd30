package com.brametra.haoke;

import com.brametra.haoke.types.User;

/**
 * Profile fields edited on TabPersonInfoActivity. Every field starts null. avatarPath holds the
 * cropped avatar file, nickname the new nickname, gender the chosen gender (null means none was
 * chosen, which PersonInfoGenderConfirmListener checks), oldPassword and newPassword the old and
 * the new password, smsText the text of the phone-binding SMS.
 */
final class TabPersonInfoHolder {

	public TabPersonInfoHolder(TabPersonInfoActivity activity) {
		this.activity = activity;
		avatarPath = null;
	}

	public final String getOldPassword() {
		return oldPassword;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	
	/**
	 * The old and the new password are set only together, through this method.
	 */
	public final void setPasswords(String oldPassword, String newPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public final String getNewPassword() {
		return newPassword;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getAvatarPath() {
		return avatarPath;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setSmsText(String smsText) {
		this.smsText = smsText;
	}

	public final String getGender() {
		return gender;
	}

	public final User getUser() {
		return user;
	}

	public final String getSmsText() {
		return smsText;
	}

	private TabPersonInfoActivity activity;

	private User user;

	private String avatarPath;

	private String newPassword;

	private String oldPassword;

	private String smsText;

	private String gender;

	private String nickname;
}
