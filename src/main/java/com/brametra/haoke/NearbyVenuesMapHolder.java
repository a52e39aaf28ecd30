/*
 * Keeps the venue list for the nearby-venues map screen; the list is null until setVenues stores
 * one, and getVenues returns it as stored.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class NearbyVenuesMapHolder
{
	private NearbyVenuesMapActivity activity;
	private TagList venues;

	NearbyVenuesMapHolder(NearbyVenuesMapActivity paramCheckinLBSMapActivity)
	{
		this.activity = paramCheckinLBSMapActivity;
	}

	public final TagList getVenues()
	{
		return this.venues;
	}

	public final void setVenues(TagList paramTagList)
	{
		this.venues = paramTagList;
	}
}
