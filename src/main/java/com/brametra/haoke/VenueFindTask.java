/*
 * On a background thread, loads the items found at other venues for the product that the data
 * provider names, then shows them. fetchVenue stores the search result back into the provider, and
 * onPostExecute calls showProducts only on success. A failure leaves error set and shows nothing.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.types.TagList;

final class VenueFindTask extends AsyncTask
{
    private BaseFindProductInOtherVenuesActivity activity;
	private Exception error;
	private int mode = 1;

	public VenueFindTask(BaseFindProductInOtherVenuesActivity paramFindProductInAnotherVenueActivity)
	{
		this.activity = paramFindProductInAnotherVenueActivity;
	}

	/**
	 * Searches items by the provider's tag id and venue id; any exception is kept in error and makes
	 * the result false.
	 */
	private Boolean fetchVenue()
	{
		Boolean bool = Boolean.valueOf(true);
		try
		{
			TagList localTagList = this.activity.app.getSession().searchItemsByTid(this.activity.dataProvider.getProductId(), this.activity.dataProvider.getVenueId());
		    this.activity.dataProvider.setProduct(localTagList);
		}
		catch (Exception localException)
		{
			this.error = localException;
			bool = Boolean.valueOf(false);
		}
		return bool;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		return fetchVenue();
	}

	protected final void onCancelled()
	{
	}

	protected final void onPostExecute(Object paramObject)
	{
		// What gets shown is whatever fetchVenue stored in the provider, which is null if the
		// search returned null.
		if (((Boolean)paramObject).booleanValue())
			this.activity.showProducts();
	}

	protected final void onPreExecute()
	{
	}
}
