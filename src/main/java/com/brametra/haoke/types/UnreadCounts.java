package com.brametra.haoke.types;

/**
 * 轮询得到的未读数。
 * 
 */
public final class UnreadCounts implements Entity {
	/**
	 * Plain holder: every field stays null until set, and no getter supplies a default.
	 */
	private String city;
	private String country;
	private String note;
	private String street;
	private String zip;

	public final String getStreet() {
		return this.street;
	}

	public final void setStreet(final String street) {
		this.street = street;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final String getZip() {
		return this.zip;
	}

	public final void setZip(final String zip) {
		this.zip = zip;
	}

	public final String getCountry() {
		return this.country;
	}

	public final void setCountry(final String country) {
		this.country = country;
	}

	public final void setNote(final String note) {
		this.note = note;
	}
}
