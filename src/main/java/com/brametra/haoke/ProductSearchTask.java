/*
 * Searches products by keyword on a background thread and shows the results in the activity.
 * onPreExecute shows the progress dialog. doInBackground stores the result list in the activity's
 * productSearchHelper. onPostExecute reads that list back when the search succeeds, and the dialog
 * is dismissed on success, failure and cancel alike.
 */
package com.brametra.haoke;

import android.os.AsyncTask;

import com.brametra.haoke.types.TagList;

/**
 * 搜索产品
 */
final class ProductSearchTask extends AsyncTask<Object, Void, Boolean>
{
	/**
	 * 存储异常
	 */
	private Exception error;

	/**
	 * 窗口
	 */
	private BaseFindProductbyNameActivity activity;

	/**
	 * 搜索关键字
	 */
	private String productName;

	/**
	 * 构造函数
	 * @param activity 窗口
	 * @param productName 搜索关键字
	 */
	public ProductSearchTask(final BaseFindProductbyNameActivity activity, String productName)
	{
		this.activity = activity;
		this.productName = productName;
	}

	/**
	 * 检索产品
	 * @return true 成功, false 失败
	 */
	private Boolean searchProducts()
	{
		try
		{
			// Runs off the UI thread. The list is put in the helper here and taken out again in
			// onPostExecute, so the helper carries the result between the two threads.
			TagList list = activity.app.getSession().searchItems(productName);
			activity.productSearchHelper.setProduct(list);
			return true;
		}
		catch (final Exception e)
		{
			// A failed search only dismisses the dialog in onPostExecute, and no message is shown.
			error = e;
			return false;
		}
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Boolean doInBackground(final Object... args)
	{
		return searchProducts();
	}

	/**
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected final void onCancelled()
	{
		BaseFindProductbyNameActivity.dismissProgressDialog(activity);
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(final Boolean success)
	{
		// success comes from searchProducts, which always returns a non-null Boolean, so unboxing
		// it is safe.
		if (success.booleanValue())
		{
			activity.showProducts(activity.productSearchHelper.getProduct());
		}
		BaseFindProductbyNameActivity.dismissProgressDialog(activity);
	}

	/**
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute()
	{
		BaseFindProductbyNameActivity.showProgressDialog(activity);
	}
}
