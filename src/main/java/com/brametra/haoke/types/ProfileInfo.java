/*
 * Holds a user's profile text fields through plain setters and getters, storing values as given.
 * The secret field has two readers: getSecret returns the stored value untouched, while
 * getSecretText returns it converted.
 */
package com.brametra.haoke.types;

/**
 * 用户信息块。
 * 
 */
public final class ProfileInfo implements Entity {

	private String avatar;
	private String bio;
	private String birthday;
	private String gender;
	private String nickname;
	private String secret;
	private String extra;
	private String level;
	private String score;
	private String rank;

	public final String getNickname() {
		return this.nickname;
	}

	public final void setNickname(final String nickname) {
		this.nickname = nickname;
	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final void setAvatar(final String avatar) {
		this.avatar = avatar;
	}

	public final String getGender() {
		return this.gender;
	}

	public final void setGender(final String gender) {
		this.gender = gender;
	}

	public final String getBirthday() {
		return this.birthday;
	}

	public final void setBirthday(final String birthday) {
		this.birthday = birthday;
	}

	public final String getBio() {
		return this.bio;
	}

	public final void setBio(final String bio) {
		this.bio = bio;
	}

	public final String getSecret() {
		return this.secret;
	}

	public final void setSecret(final String secret) {
		this.secret = secret;
	}

	/**
	 * Passes the stored secret through TextConverter.convert. Any exception is caught and leaves
	 * the initial empty string, so a failed conversion reads the same as an empty result.
	 */
	public final String getSecretText() {
		String result = "";
		try {
			result = com.brametra.haoke.common.TextConverter.convert(this.secret);
		} catch (Exception e) {
		}
		return result;
	}

	public final void setExtra(final String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return this.extra;
	}

	public final void setLevel(final String level) {
		this.level = level;
	}

	public final String getLevel() {
		return this.level;
	}

	public final void setScore(final String score) {
		this.score = score;
	}

	public final String getScore() {
		return this.score;
	}

	public final void setRank(final String rank) {
		this.rank = rank;
	}

	public final String getRank() {
		return this.rank;
	}
}
