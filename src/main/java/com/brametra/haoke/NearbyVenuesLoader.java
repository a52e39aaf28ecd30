/*
 * Holds the nearby tab's three venue lists (nearby, search results and cached) and starts their
 * loading task. loadVenues builds a new TabNearbyLoadTask from the activity, the int and the long,
 * then runs it. The lists start null, so addNearbyVenues and addSearchResults need a list set
 * through their setters first.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class NearbyVenuesLoader
{
	private TagList nearbyVenues;
	private TagList searchResults;
	private TagList cachedVenues;
	private TabNearbyActivity activity;
	private TabNearbyLoadTask loadTask;

	public NearbyVenuesLoader(TabNearbyActivity paramTabNearbyActivity)
	{
		this.activity = paramTabNearbyActivity;
	}

	public final TagList getNearbyVenues()
	{
		return this.nearbyVenues;
	}

	public final void loadVenues(int paramInt, long paramLong)
	{
		// A new task is built on each call because an AsyncTask can be executed only once.
		this.loadTask = new TabNearbyLoadTask(this.activity, paramInt, paramLong);
		this.loadTask.execute(new Void[0]);
	}

	public final void addNearbyVenues(TagList paramTagList)
	{
		this.nearbyVenues.addAll(paramTagList);
	}

	public final TagList getSearchResults()
	{
		return this.searchResults;
	}

	public final void addSearchResults(TagList paramTagList)
	{
		this.searchResults.addAll(paramTagList);
	}

	public final TagList getCachedVenues()
	{
		return this.cachedVenues;
	}

	public final void setNearbyVenues(TagList paramTagList)
	{
		this.nearbyVenues = paramTagList;
	}

	public final void setSearchResults(TagList paramTagList)
	{
		this.searchResults = paramTagList;
	}

	public final void setCachedVenues(TagList paramTagList)
	{
		this.cachedVenues = paramTagList;
	}
}
