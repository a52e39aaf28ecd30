/*
 * Holds the text fields of one detail block, set and read through plain accessors, with values
 * stored as given, including null. Only notes is transformed on the way out.
 */
package com.brametra.haoke.types;

/**
 * 详细信息块。
 * 
 */
public final class DetailInfo implements Entity {
	private String address;
	private String city;
	private String email;
	private String hours;
	private String notes;
	private String phone;
	private String photoUrl;
	private String rating;
	private String region;
	private String website;
	private String zipCode;
	private String openTime;

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setPhone(final String phone) {
		this.phone = phone;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setRegion(final String region) {
		this.region = region;
	}

	/**
	 * Returns the stored notes after TextConverter.convert. Any exception from the conversion is
	 * swallowed and the initial empty string is returned, so callers cannot tell a failed
	 * conversion from empty notes.
	 */
	public final String getNotes() {
		String result = "";
		try {
			result = com.brametra.haoke.common.TextConverter.convert(this.notes);
		} catch (Exception e) {
		}
		return result;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final String getEmail() {
		return this.email;
	}

	public final void setNotes(final String notes) {
		this.notes = notes;
	}

	public final String getZipCode() {
		return this.zipCode;
	}

	public final void setEmail(final String email) {
		this.email = email;
	}

	public final String getHours() {
		return this.hours;
	}

	public final void setZipCode(final String zipCode) {
		this.zipCode = zipCode;
	}

	public final String getRating() {
		return this.rating;
	}

	public final void setHours(final String hours) {
		this.hours = hours;
	}

	public final String getPhotoUrl() {
		return this.photoUrl;
	}

	public final void setRating(final String rating) {
		this.rating = rating;
	}

	public final String getWebsite() {
		return this.website;
	}

	public final void setPhotoUrl(final String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public final String getOpenTime() {
		return this.openTime;
	}

	public final void setWebsite(final String website) {
		this.website = website;
	}
	
	public final void setOpenTime(final String openTime) {
		this.openTime = openTime;
	}
}
