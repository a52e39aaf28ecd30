package com.brametra.haoke;

/**
 * Venue fields for the check-in-by-venue screen; all four start null and change only through their
 * setters. The screen keeps the venue id in venueName, the venue name in address, the item name
 * in city and the local photo path in venueId.
 */
final class VenueInfoHolder
{
	private String address;
	private String city;
	private BaseCheckinbyVenueActivity activity;
	private String venueId;
	private String venueName;

	public VenueInfoHolder(BaseCheckinbyVenueActivity paramCheckinbyVenueActivity)
	{
		this.activity = paramCheckinbyVenueActivity;
		this.venueId = null;
		this.venueName = null;
		this.address = null;
		this.city = null;
	}

	public final String getVenueName()
	{
		return this.venueName;
	}

	public final void setVenueName(String paramString)
	{
		this.venueName = paramString;
	}

	public final String getAddress()
	{
		return this.address;
	}

	public final void setAddress(String paramString)
	{
		this.address = paramString;
	}

	public final String getCity()
	{
		return this.city;
	}

	public final void setCity(String paramString)
	{
		this.city = paramString;
	}

	public final String getVenueId()
	{
		return this.venueId;
	}

	public final void setVenueId(String paramString)
	{
		this.venueId = paramString;
	}
}
