/*
 * Holds the product-photo list's search state: the loaded feed list and the keyword and category
 * used for it. Keyword and category start null, and feeds stays null until setFeeds; each getter
 * returns exactly what was last set.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

final class SearchParamsHolder
{
	private String category;
	private BaseProductPhotoListActivity activity;
	private TagList feeds;
	private String keyword;

	public SearchParamsHolder(BaseProductPhotoListActivity paramCheckinListActivity)
	{
		this.activity = paramCheckinListActivity;
		this.keyword = null;
		this.category = null;
	}

	public final TagList getFeeds()
	{
		return this.feeds;
	}

	public final void setFeeds(TagList paramTagList)
	{
		this.feeds = paramTagList;
	}

	public final void setKeyword(String paramString)
	{
		this.keyword = paramString;
	}

	public final String getKeyword()
	{
		return this.keyword;
	}

	public final void setCategory(String paramString)
	{
		this.category = paramString;
	}

	public final String getCategory()
	{
		return this.category;
	}
}
