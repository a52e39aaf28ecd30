package com.brametra.haoke;

/**
 * Venue fields for the check-in-by-venue screen; all four start null and change only through their
 * setters. The screen keeps the venue id, the venue name, the item name and the local photo path
 * here.
 */
final class VenueInfoHolder
{
	private String venueName;
	private String itemName;
	private BaseCheckinbyVenueActivity activity;
	private String photoPath;
	private String venueId;

	public VenueInfoHolder(BaseCheckinbyVenueActivity activity)
	{
		this.activity = activity;
		this.photoPath = null;
		this.venueId = null;
		this.venueName = null;
		this.itemName = null;
	}

	public final String getVenueId()
	{
		return this.venueId;
	}

	public final void setVenueId(String venueId)
	{
		this.venueId = venueId;
	}

	public final String getVenueName()
	{
		return this.venueName;
	}

	public final void setVenueName(String venueName)
	{
		this.venueName = venueName;
	}

	public final String getItemName()
	{
		return this.itemName;
	}

	public final void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public final String getPhotoPath()
	{
		return this.photoPath;
	}

	public final void setPhotoPath(String photoPath)
	{
		this.photoPath = photoPath;
	}
}
