/*
 * Mutable holder for a venue being drafted: coordinates as strings, name, id, creation date, and
 * the related Item and Venue, each null until set. textPair is built in the constructor and never
 * replaced. fillTextPair copies latitude into its title and longitude into its subtitle, so
 * callers run it after setting the coordinates.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TextPair;
import com.brametra.haoke.types.Venue;

final class VenueDraft {
	private String latitude;
	private String longitude;
	/**
	 * getTextPair returns this one instance every time, so a caller holding it sees later
	 * fillTextPair results.
	 */
	private TextPair textPair;

	private Item item;
	private Venue venue;

	private String venueName;
	private String createDate;
	private String venueId;
	
	public VenueDraft() {
		super();
		textPair = new TextPair();
	}

	public String getVenueName() { return venueName; }
	public void setItem(Item item) { this.item = item; }
	public void setVenue(Venue venue) { this.venue = venue; }
	public void setVenueName(String venueName) { this.venueName = venueName; }
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getVenueId() { return venueId; }
	public void setVenueId(String venueId) { this.venueId = venueId; }
	public Venue getVenue() { return venue; }
	
	public void setLatitude(String latitude) { this.latitude = latitude; }
	public String getLatitude() { return latitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }
	public String getLongitude() { return longitude; }
	/**
	 * Copies latitude and longitude as they are now. Later setLatitude or setLongitude calls reach
	 * textPair only after this runs again.
	 */
	public void fillTextPair() {
		textPair.setTitle(latitude);
		textPair.setSubtitle(longitude);
	}
	public TextPair getTextPair() { return textPair; }
	public Item getItem() { return item; }
}
