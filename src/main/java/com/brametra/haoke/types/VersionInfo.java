package com.brametra.haoke.types;

/**
 * Plain holder: every field stays null until its setter runs, and none gets a default.
 */
public final class VersionInfo implements Entity {

	private String name;
	private String email;
	private String phone;
	private String mobile;

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(final String email) {
		this.email = email;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

	public final void setMobile(final String mobile) {
		this.mobile = mobile;
	}
}
